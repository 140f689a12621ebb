/*
 * Holds the app version and install referrer as two immutable, Gson-exposed strings with no
 * getters.
 */
package com.aldevik.logeventlib.model;

import com.google.gson.annotations.Expose;

public class AppInfo {
    @Expose
    private final String appVersion;
    @Expose
    private final String installReferrer;

    public AppInfo(String appVersion, String installReferrer) {
        this.appVersion = appVersion;
        this.installReferrer = installReferrer;
    }
}
