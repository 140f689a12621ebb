// Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: a native ad loader that never has an ad;
// makeAdRequest() ends in onNativeAdLoadFail on the main thread and getNativeAd() returns null.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    /** The requested ad size is of no use when no ad is loaded. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNativeAdLoadFail(new AdError("no ad (stand-in): " + placementId));
            }
        });
    }

    public NativeAd getNativeAd() {
        return null;
    }
}
