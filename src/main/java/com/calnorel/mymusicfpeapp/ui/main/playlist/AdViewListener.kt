/*
 * Handles a banner ad's load outcome: a failure hides the whole container, and a success shows the
 * ad view and forwards each paid event to LogAdsRevenueUtils.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.calnorel.mymusicfpeapp.utils.LogAdsRevenueUtils

// Custom ad listener

class AdViewListener(
    private val adContainer: FrameLayout,
    private val adView: AdView,
    private val activity: PlaylistViewActivity
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        adContainer.visibility = View.GONE
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        adView.visibility = View.VISIBLE
        // Set only once a load succeeds; each paid value is logged with the ad's current response
        // info and the two fixed banner labels.
        adView.setOnPaidEventListener {
            LogAdsRevenueUtils.logAdRevenueEvent(
                activity.applicationContext,
                it,
                adView.responseInfo,
                "banner",
                "banner_home"
            )
        }
    }
}
