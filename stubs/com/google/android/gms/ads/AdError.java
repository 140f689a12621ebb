// Stand-in for Google Mobile Ads (AdMob), which is not rebuilt here: the error handed to a failed show.
package com.google.android.gms.ads;

public class AdError {
}
