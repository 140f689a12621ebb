// Stand-in for Google Mobile Ads (AdMob), which is not rebuilt here: banner and native load callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
