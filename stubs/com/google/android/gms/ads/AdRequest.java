// Stand-in for Google Mobile Ads (AdMob), which is not rebuilt here: an ad request (it asks for nothing).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
