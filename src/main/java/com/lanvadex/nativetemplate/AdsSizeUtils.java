/*
 * Helpers that turn screen metrics into pixel sizes, including a map holding the full screen width
 * and a fixed 340dp height.
 */
package com.lanvadex.nativetemplate;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdsSizeUtils {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return dip2px(context, 340);
    }

    public static Map<String, Object> getLocalExtra(Context context) {
        Map<String, Object> localExtra = new HashMap<String, Object>();
        localExtra.put("key_width", getWidth(context));
        localExtra.put("key_height", getHeight(context));
        return localExtra;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 and then truncating. For example, 10dp at density
     * 1.75 is 17.5, which gives 18.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
