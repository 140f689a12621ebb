/*
 * Fetches the install referrer from Google Play and caches it in the default SharedPreferences.
 * initInstallReferrer starts an asynchronous connection and writes the referrer from its callback.
 * getInstallReferrerString reads the same key, so it sees the fallback until that callback has
 * run.
 */
package com.aldevik.logeventlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

/**
 * Asks Google Play once for the referrer the app was installed from and keeps it in the default
 * preferences under "<package name>referrerUrl", where the ad-revenue log reads it too.
 */
public class InstallReferrerUtil {
    private static final String KEY_REFERRER_URL = "referrerUrl";

    public static void initInstallReferrer(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The package name is joined to the suffix without a separator, so com.example.app gives
        // the key com.example.appreferrerUrl.
        String key = context.getPackageName() + KEY_REFERRER_URL;
        // Any stored value ends the work, even an empty one. A non-OK response stores nothing, so
        // the next call connects again.
        if (pref.contains(key)) {
            return;
        }
        try {
            InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    try {
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            pref.edit().putString(key, client.getInstallReferrer().getInstallReferrer()).apply();
                        }
                    } catch (Exception ignored) {
                    } finally {
                        // Runs on success and on failure alike, so each attempt closes its
                        // connection.
                        client.endConnection();
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /** "" until Play has answered. */
    public static String getInstallReferrerString(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getPackageName() + KEY_REFERRER_URL, "");
    }
}
