// Stand-in for Google Mobile Ads (AdMob), which is not rebuilt here: the error handed to a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
