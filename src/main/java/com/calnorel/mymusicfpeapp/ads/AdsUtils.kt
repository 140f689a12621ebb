/*
 * Shows interstitial and native ads from one of two networks, TopOn or AdMob. Each entry point
 * picks the network by calling configApp(activity) and then configApp.isToponads(); the object
 * also opens the app's store review. Full-screen ads follow a load-then-show cycle:
 * loadAdsFullScreen caches one interstitial per network in a private field, showAdsFullScreen
 * consumes it, and the close callbacks load the next one. All interstitial paths share
 * isShowingAds, which blocks a second show while one is on screen. They also share
 * lastTimeShowFullScreen, which limits full-screen ads to one per 40 seconds, counted from the
 * welcome ad too. The show methods take a callBack that runs when the ad closes, fails or is
 * skipped, so callers continue their flow from it.
 */
package com.calnorel.mymusicfpeapp.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.google.android.ads.nativetemplates.NativeUtils
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.play.core.review.ReviewManagerFactory
import com.calnorel.mymusicfpeapp.ads.ConfigUtils.configApp
import com.calnorel.mymusicfpeapp.utils.LogAdsRevenueUtils
import com.lanvadex.nativetemplate.AdsSizeUtils

object AdsUtils {

    /**
     * AdMob ad unit keys; the welcome, full-screen and native-exit keys are passed to the loaders
     * below.
     */
    const val ADMOB_OPEN_KEY = "YOUR_ADMOB_OPEN_AD_UNIT_ID"
    const val ADMOB_WELCOME_KEY = "YOUR_ADMOB_WELCOME_AD_UNIT_ID"
    const val ADMOB_FULL_SCREEN_KEY = "YOUR_ADMOB_FULL_SCREEN_AD_UNIT_ID"
    const val ADMOB_BANNER_KEY = "YOUR_ADMOB_BANNER_AD_UNIT_ID"
    const val ADMOB_NATIVE_KEY = "YOUR_ADMOB_NATIVE_AD_UNIT_ID"
    const val ADMOB_NATIVE_EXIT_KEY = "YOUR_ADMOB_NATIVE_EXIT_AD_UNIT_ID"


    const val TOP_ON_APP_ID = "YOUR_TOPON_APP_ID"
    const val TOP_ON_APP_KEY = "YOUR_TOPON_APP_KEY"

    /**
     * TopOn placement IDs; the welcome, full-screen and native-exit placements are used below.
     */
    const val TOP_ON_ADS_WELCOME = "YOUR_TOPON_WELCOME_PLACEMENT_ID"
    const val TOP_ON_ADS_FULL_SCREEN = "YOUR_TOPON_FULL_SCREEN_PLACEMENT_ID"
    const val TOP_ON_ADS_BANNER = "YOUR_TOPON_BANNER_PLACEMENT_ID"
    const val TOP_ON_ADS_NATIVE_DOWNLOAD = "YOUR_TOPON_NATIVE_DOWNLOAD_PLACEMENT_ID"
    const val TOP_ON_ADS_NATIVE_EXIT = "YOUR_TOPON_NATIVE_EXIT_PLACEMENT_ID"
    const val TOP_ON_ADS_NATIVE_PLAYER = "YOUR_TOPON_NATIVE_PLAYER_PLACEMENT_ID"

    /**
     * Cached TopOn full-screen interstitial, created on the first loadAdsFullScreen call and
     * reused for every later load and show.
     */
    private var mInterstitialAd: ATInterstitial? = null
    /**
     * Cached AdMob full-screen interstitial. Null means no ad is ready, and it also tells
     * loadAdsFullScreen to request one.
     */
    private var interstitialAdFull: InterstitialAd? = null
    var atNative: ATNative? = null
    /**
     * True while an interstitial is on screen or about to show; showAdsFullScreen returns early
     * while it is set.
     */
    var isShowingAds: Boolean = false
    var isWelcomeShowing: Boolean = false
    /**
     * Latest AdMob exit native view, replaced each time the AdMob branch of initNativeExit loads
     * successfully.
     */
    var templateView: TemplateView? = null
    /**
     * Time in ms when the last interstitial closed, welcome ads included. The starting value of 0
     * lets the first full-screen ad show.
     */
    private var lastTimeShowFullScreen: Long = 0L


    /**
     * The welcome ad is loaded fresh and shown as soon as it arrives rather than taken from the
     * cache, so callBack waits on network load time; both branches call callBack when loading
     * fails.
     */
    fun showAdsWelcome(activity: Activity, callBack: () -> Unit) {
        configApp(activity)
        if (configApp.isToponads()) {
            showFullScreenTopOn(activity, callBack)
        } else {
            showWelcomeAdMob(activity, callBack)
        }
    }

    /**
     * Prepares the next full-screen ad. TopOn keeps one ATInterstitial for the placement and
     * re-requests on it each call. AdMob only starts a request when no ad is cached:
     * interstitialAdFull is set in onAdLoaded and cleared after use or failure.
     */
    fun loadAdsFullScreen(activity: Activity) {
        configApp(activity)
        if (configApp.isToponads()) {
            if (mInterstitialAd == null) mInterstitialAd =
                ATInterstitial(activity, TOP_ON_ADS_FULL_SCREEN)
            mInterstitialAd?.load()
        } else {
            if (interstitialAdFull == null) {
                Log.e("LoadAds","LoadAds")
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(activity, ADMOB_FULL_SCREEN_KEY, adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            // Leaving the field null lets the next loadAdsFullScreen call retry.
                            interstitialAdFull = null
                        }

                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            interstitialAdFull = interstitialAd
                        }
                    })
            }
        }
    }

    /**
     * Shows the cached full-screen ad, or lets the caller continue without one. If an ad is
     * already on screen, it returns without calling callBack. When nothing is ready, it starts a
     * load and calls callBack at once, so an ad can only show on a later call.
     */
    fun showAdsFullScreen(activity: Activity, callBack: () -> Unit) {
        if (isShowingAds) return
        // Skip the ad if one was shown less than 40 seconds ago
        if (lastTimeShowFullScreen + 40000L > System.currentTimeMillis()) {
            // Example: last close at 100000 ms and a call at 130000 ms gives 140000 > 130000, so
            // callBack runs with no ad; at 145000 ms the check fails and an ad may show.
            callBack()
            return
        }
        configApp(activity)
        if (configApp.isToponads()) {
            // isAdReady confirms a loaded ad. The listener is set again on each show, so callBack
            // and activity refer to this call.
            if (mInterstitialAd != null && mInterstitialAd?.isAdReady == true) {
                mInterstitialAd!!.setAdListener(object : ATInterstitialListener {
                    override fun onInterstitialAdLoaded() {}
                    override fun onInterstitialAdLoadFail(adError: AdError?) {}


                    override fun onInterstitialAdClicked(adInfo: ATAdInfo) {
                    }

                    override fun onInterstitialAdShow(adInfo: ATAdInfo) {
                        isShowingAds = true
                    }

                    override fun onInterstitialAdClose(adInfo: ATAdInfo) {
                        isShowingAds = false
                        callBack()
                        // The timestamp is taken on close, so the 40-second gap counts from when
                        // the user left the ad; the reload then refills the same ATInterstitial.
                        lastTimeShowFullScreen = System.currentTimeMillis()
                        loadAdsFullScreen(activity)
                    }

                    override fun onInterstitialAdVideoStart(adInfo: ATAdInfo) {
                    }

                    override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo) {
                    }

                    // A video error releases the isShowingAds lock and continues the caller's flow
                    // without updating the timestamp.
                    override fun onInterstitialAdVideoError(adError: AdError?) {
                        isShowingAds = false
                        callBack()
                    }
                })
                mInterstitialAd!!.show(activity)
            } else {
                loadAdsFullScreen(activity)
                callBack()
            }
        } else {
            if (interstitialAdFull == null) {
                loadAdsFullScreen(activity)
                callBack()
            } else {
                interstitialAdFull?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            isShowingAds = true
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            isShowingAds = false
                            // An ad that failed to show is dropped, because loadAdsFullScreen
                            // skips loading while the field is set; this lets it request a new
                            // one.
                            interstitialAdFull = null
                            loadAdsFullScreen(activity)
                            callBack()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            // Each AdMob interstitial object is shown once. Clearing the field
                            // here is what lets the loadAdsFullScreen call two lines below start a
                            // new request.
                            interstitialAdFull = null
                            callBack()
                            loadAdsFullScreen(activity)
                            lastTimeShowFullScreen = System.currentTimeMillis()
                            isShowingAds = false
                        }
                    }
                interstitialAdFull?.setOnPaidEventListener { adValue ->
                    LogAdsRevenueUtils.logAdRevenueEvent(
                        activity.applicationContext,
                        adValue,
                        interstitialAdFull?.responseInfo,
                        LogAdsRevenueUtils.AdFormat.INTERSTITIAL,
                        LogAdsRevenueUtils.AdPosition.INTERSTITIAL_HOME_TO_OTHER_SCREEN
                    )
                }
                // Set before show() rather than only in onAdShowedFullScreenContent. A second
                // showAdsFullScreen call made before that callback arrives then returns at the
                // isShowingAds check.
                isShowingAds = true
                interstitialAdFull?.show(activity)
            }
        }
    }


    /**
     * Loads a one-off AdMob welcome interstitial with its own unit key and shows it immediately.
     * Nothing is cached, so a slow or failed load delays or skips only this ad. Dismissal stamps
     * lastTimeShowFullScreen, so a showAdsFullScreen call within 40 seconds afterwards goes
     * straight to its callback.
     */
    private fun showWelcomeAdMob(activity: Activity, callBack: () -> Unit) {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(activity, ADMOB_WELCOME_KEY, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    callBack()
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            callBack()
                            isShowingAds = false
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            callBack()
                            isShowingAds = false
                            lastTimeShowFullScreen = System.currentTimeMillis()
                        }
                    }
                    interstitialAd.onPaidEventListener =
                        OnPaidEventListener { adValue ->
                            LogAdsRevenueUtils.logAdRevenueEvent(
                                activity.applicationContext,
                                adValue,
                                interstitialAd.responseInfo,
                                LogAdsRevenueUtils.AdFormat.INTERSTITIAL,
                                LogAdsRevenueUtils.AdPosition.INTERSTITIAL_WELCOME
                            )
                        }
                    // Marked before show() so the full-screen path stays blocked from the moment
                    // showing starts.
                    isShowingAds = true
                    interstitialAd.show(activity)
                }
            })
    }


    /**
     * Builds a new ATInterstitial for the welcome placement on every call and shows it from
     * onInterstitialAdLoaded, so the listener has to be attached before load() at the end.
     */
    private fun showFullScreenTopOn(activity: Activity, callBack: () -> Unit) {
        val welcomeAd = ATInterstitial(activity, TOP_ON_ADS_WELCOME)
        welcomeAd.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                // If the SDK reports the ad loaded but not ready, the caller proceeds without an
                // ad.
                if (welcomeAd.isAdReady) {
                    welcomeAd.show(activity)
                } else {
                    callBack()
                }
            }

            override fun onInterstitialAdLoadFail(adError: AdError?) {
                callBack()
            }

            override fun onInterstitialAdClicked(adInfo: ATAdInfo) {

            }

            override fun onInterstitialAdShow(adInfo: ATAdInfo) {
                isShowingAds = true
            }

            // Same close handling as the TopOn full-screen path, minus the reload, since this ad
            // object is not kept.
            override fun onInterstitialAdClose(adInfo: ATAdInfo) {
                callBack()
                isShowingAds = false
                lastTimeShowFullScreen = System.currentTimeMillis()
            }

            override fun onInterstitialAdVideoStart(adInfo: ATAdInfo) {

            }

            override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo) {

            }

            override fun onInterstitialAdVideoError(adError: AdError?) {
                callBack()
            }

        })
        welcomeAd.load()
    }

    /**
     * Preloads the exit native ad. TopOn stores the request in the public atNative, sized from
     * AdsSizeUtils.getLocalExtra before makeAdRequest. AdMob builds a TemplateView when the ad
     * arrives and stores it in templateView. Load failures are ignored, so on an AdMob failure
     * templateView keeps its previous value, null if nothing has loaded yet.
     */
    fun initNativeExit(activity: Activity) {
        configApp(activity)
        if (configApp.isToponads()) {
            atNative = ATNative(activity, TOP_ON_ADS_NATIVE_EXIT, object : ATNativeNetworkListener {
                override fun onNativeAdLoaded() {

                }

                override fun onNativeAdLoadFail(adError: AdError) {
                }
            })
            atNative!!.setLocalExtra(AdsSizeUtils.getLocalExtra(activity))
            atNative!!.makeAdRequest()
        } else {
            val adLoader = AdLoader.Builder(activity, ADMOB_NATIVE_EXIT_KEY)
                .forNativeAd { nativeAd ->
                    templateView = NativeUtils.getNativeAd(activity, nativeAd, false)
                    nativeAd.setOnPaidEventListener { adValue ->
                        LogAdsRevenueUtils.logAdRevenueEvent(
                            activity.applicationContext,
                            adValue,
                            nativeAd.responseInfo,
                            LogAdsRevenueUtils.AdFormat.NATIVE,
                            LogAdsRevenueUtils.AdPosition.NATIVE_EXIT
                        )
                    }
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                    }
                })
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    fun rateAppNew(activity: Activity) {
        val reviewManager = ReviewManagerFactory.create(activity)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    rateApp(
                        activity,
                        "market://details?id=${activity.packageName}"
                    )
                }
            } else {
                rateApp(
                    activity,
                    "https://play.google.com/store/apps/details?id=${activity.packageName}"
                )
            }
        }
    }


    private fun rateApp(context: Context, path: String) {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(path)
                )
            )
        } catch (e: Exception) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://play.google.com/store/apps/details?id=${context.packageName}"
                    )
                )
            )
        }
    }
}
