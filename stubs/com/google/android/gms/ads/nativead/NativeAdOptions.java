// Stand-in for Google Mobile Ads (AdMob), which is not rebuilt here: native ad options (none are set).
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
