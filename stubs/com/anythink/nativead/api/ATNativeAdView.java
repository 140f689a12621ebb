// Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: the container a native ad is rendered into
// (a plain FrameLayout, also used as a list item).
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
