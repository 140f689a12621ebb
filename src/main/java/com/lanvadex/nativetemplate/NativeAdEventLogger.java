/*
 * Ad event listener that writes one debug log line per callback under the same tag
 * TopOnNativeRender uses. It holds no state and changes nothing on the ad view.
 */
package com.lanvadex.nativetemplate;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;

public final class NativeAdEventLogger implements ATNativeEventListener {

  @Override
  public final void onAdImpressed(final ATNativeAdView atNativeAdView, final ATAdInfo atAdInfo) {
    Log.d("MyAppTopOnNativeRender", "onAdImpressed");
  }

  @Override
  public final void onAdClicked(final ATNativeAdView atNativeAdView, final ATAdInfo atAdInfo) {
    Log.d("MyAppTopOnNativeRender", "onAdClicked");
  }

  @Override
  public final void onAdVideoStart(final ATNativeAdView atNativeAdView) {
    Log.d("MyAppTopOnNativeRender", "onAdVideoStart");
  }

  @Override
  public final void onAdVideoEnd(final ATNativeAdView atNativeAdView) {
    Log.d("MyAppTopOnNativeRender", "onAdVideoEnd");
  }

  @Override
  public final void onAdVideoProgress(final ATNativeAdView atNativeAdView, final int progress) {
    // The progress value is not written, so each call logs the same fixed text.
    Log.d("MyAppTopOnNativeRender", "onAdVideoProgress");
  }
}
