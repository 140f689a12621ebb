// Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: prepare info with creative click views (kept by none).
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    public void setCreativeClickViewList(List<View> views) {
    }
}
