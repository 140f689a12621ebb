// Stand-in for the AdMob native templates module (TemplateView) and its NativeUtils helper, not rebuilt here:
// getNativeAd gives a template view for a native ad (it draws nothing; no native ad ever loads).
package com.google.android.ads.nativetemplates;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeUtils {
    public static TemplateView getNativeAd(Context context, NativeAd nativeAd, boolean isDark) {
        return new TemplateView(context);
    }
}
