// Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: the error a failed load hands to its callback.
package com.anythink.core.api;

public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
