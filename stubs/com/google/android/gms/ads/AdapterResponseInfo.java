// Stand-in for Google Mobile Ads (AdMob), which is not rebuilt here: the ad source that served an ad.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdapterResponseInfo {
    private final String adSourceId;
    private final String adSourceInstanceId;
    private final String adSourceInstanceName;
    private final String adSourceName;
    private final String adapterClassName;
    private final Bundle credentials;
    private final long latencyMillis;

    public AdapterResponseInfo(String adSourceId, String adSourceInstanceId, String adSourceInstanceName,
                               String adSourceName, String adapterClassName, Bundle credentials,
                               long latencyMillis) {
        this.adSourceId = adSourceId;
        this.adSourceInstanceId = adSourceInstanceId;
        this.adSourceInstanceName = adSourceInstanceName;
        this.adSourceName = adSourceName;
        this.adapterClassName = adapterClassName;
        this.credentials = credentials;
        this.latencyMillis = latencyMillis;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getAdSourceInstanceId() {
        return adSourceInstanceId;
    }

    public String getAdSourceInstanceName() {
        return adSourceInstanceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    public Bundle getCredentials() {
        return credentials;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }
}
