// Stand-in for Google Mobile Ads (AdMob), which is not rebuilt here: the paid-event callback (never called: no ad is shown).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
