/*
 * Immutable device snapshot of brand, model, pVer, lang and gaid, all marked @Expose for Gson.
 * Only pVer and lang can be read from code, through getpVer and getLang.
 */
package com.aldevik.logeventlib.model;

import com.google.gson.annotations.Expose;

public class Device {
    @Expose
    private final String brand;
    @Expose
    private final String model;
    @Expose
    private final String pVer;
    @Expose
    private final String lang;
    @Expose
    private final String gaid;

    public Device(String brand, String model, String pVer, String lang, String gaid) {
        this.brand = brand;
        this.model = model;
        this.pVer = pVer;
        this.lang = lang;
        this.gaid = gaid;
    }

    public String getpVer() {
        return pVer;
    }

    public String getLang() {
        return lang;
    }
}
