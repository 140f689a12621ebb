/*
 * An ad SDK listener whose only work is the close-button callback: it logs the tap, removes the
 * rendered children from that same native ad view, and sets the view to GONE so it no longer takes
 * up layout space.
 */
package com.lanvadex.nativetemplate;

import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;

/**
 * When the user taps the ad's close button, the ad is emptied and hidden, wherever it sits (a
 * container or a list row).
 */
public class NativeAdDislikeListener extends ATNativeDislikeListener {

  @Override
  public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
    Log.d("MyAppTopOnNativeRender", "onAdCloseButtonClick");
    atNativeAdView.removeAllViews();
    atNativeAdView.setVisibility(View.GONE);
  }
}
