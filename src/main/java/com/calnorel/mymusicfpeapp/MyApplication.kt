/*
 * Starts event and ad-revenue logging when the process is created and offers a helper that loads
 * and shows an app-open ad. The load is asynchronous. Its callback installs dismissal and
 * paid-event handlers, then shows the ad, and every outcome ends in the caller's
 * OnShowAdCompleteListener.
 */
package com.calnorel.mymusicfpeapp

import android.app.Activity
import android.app.Application
import com.aldevik.logeventlib.LogEventLibs
import com.calnorel.mymusicfpeapp.ads.AdsUtils
import com.calnorel.mymusicfpeapp.utils.LogAdsRevenueUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The log servers; the system property standin.server points them at a local stand-in.
        val origin = System.getProperty("standin.server") ?: "https://log-api.example"
        // Both loggers share the one origin, so events go to its /log/event path and revenue to
        // /log/revenue.
        LogEventLibs.init(this, "$origin/log/event")
        LogAdsRevenueUtils.init("$origin/log/revenue")
    }

    /**
     * Loads the app-open ad and shows it on the given activity. The listener is called once the ad
     * is closed, or at once when no ad loads or it fails to show.
     */
    fun showAdIfAvailable(activity: Activity, listener: OnShowAdCompleteListener) {
        // A fresh ad is requested on every call and none is kept between calls, so each call waits
        // for a full load before the listener runs.
        AppOpenAd.load(activity, AdsUtils.ADMOB_OPEN_KEY, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    // Set before show so that both dismissal and failure to show are caught.
                    appOpenAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            listener.onShowAdComplete()
                        }

                        override fun onAdFailedToShowFullScreenContent(error: AdError) {
                            listener.onShowAdComplete()
                        }
                    }
                    appOpenAd.onPaidEventListener = OnPaidEventListener { adValue ->
                        LogAdsRevenueUtils.logAdRevenueEvent(
                            applicationContext, adValue, appOpenAd.responseInfo,
                            LogAdsRevenueUtils.AdFormat.OPEN_APP, LogAdsRevenueUtils.AdPosition.OPEN_APP
                        )
                    }
                    appOpenAd.show(activity)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    listener.onShowAdComplete()
                }
            })
    }

    /**
     * One callback serves every outcome, so the caller cannot tell a shown ad from a failed load.
     */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }
}
