// Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: a native ad made of the given material.
// No ad is ever loaded, so the app never receives one; rendering puts the app's own view in the container.
package com.anythink.nativead.api;

import android.view.View;

public class NativeAd {
    private final ATNativeMaterial material;

    public NativeAd(ATNativeMaterial material) {
        this.material = material;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public void renderAdContainer(ATNativeAdView adView, View selfRenderView) {
        if (selfRenderView != null) adView.addView(selfRenderView);
    }

    /** Registers nothing: the stand-in tracks no impressions or clicks. */
    public void prepare(ATNativeAdView adView, ATNativePrepareInfo prepareInfo) {
    }
}
