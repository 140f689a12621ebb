// Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: a native ad.
// No ad is ever loaded, so the app never receives one; rendering puts the app's own view in the container.
package com.anythink.nativead.api;

import android.view.View;

public class NativeAd {
    public void setNativeEventListener(ATNativeEventListener listener) {
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public boolean isNativeExpress() {
        return false;
    }

    /** None: no ad is ever loaded. */
    public ATNativeMaterial getAdMaterial() {
        return null;
    }

    public void renderAdContainer(ATNativeAdView adView, View selfRenderView) {
        if (selfRenderView != null) {
            adView.addView(selfRenderView);
        }
    }

    /** Registers nothing: the stand-in tracks no impressions or clicks. */
    public void prepare(ATNativeAdView adView, ATNativePrepareInfo prepareInfo) {
    }
}
