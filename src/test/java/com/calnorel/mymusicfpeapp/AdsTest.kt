/*
 * Launches the app to MainActivity through AppHost and checks two ad paths: the welcome ad at
 * start and the exit sheet on back. No ad is delivered on this host, so the assertions look at
 * what the app does without one. They check that a flag was set, that timing stays under the
 * fallback, that a container is hidden, and that the sheet closes without finishing the activity.
 */
package com.calnorel.mymusicfpeapp

import android.os.SystemClock
import android.view.View
import com.calnorel.mymusicfpeapp.ads.AdsUtils
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The ad paths from the app's start: with the ad stand-ins no ad loads, so each ends in the
 * app's own no-ad branch and the flow goes on.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppHost.startServer() }
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    @Test
    fun welcomeAdFailsAndStartGoesOnToMainWithBannerHidden() {
        // Reset first, so the later assertTrue proves the welcome branch ran during this launch
        // and not in an earlier test in the same process.
        AdsUtils.isWelcomeShowing = false
        val start = SystemClock.uptimeMillis()
        val main = AppHost.startMain()
        // The welcome-ad branch ran, and its no-ad callback (not the 12 s fallback) opened MainActivity.
        assertTrue(AdsUtils.isWelcomeShowing)
        // Under Robolectric's paused looper this is the shadow clock, which idleUntil moves ahead
        // 10 ms per step. It therefore measures the simulated time the launch took, not wall time.
        assertTrue(SystemClock.uptimeMillis() - start < 12_000)
        // The home banner got no ad: its container is hidden.
        assertTrue(AppHost.idleUntil { main.findViewById<View>(R.id.adContainer).visibility == View.GONE })
    }

    @Test
    fun backOpensExitSheetWithoutAdAndCancelGoesBack() {
        val main = AppHost.startMain()
        main.onBackPressedDispatcher.onBackPressed()
        // A lambda that is re-evaluated on each poll, because the fragment manager adds and
        // removes the sheet asynchronously. A captured instance would go stale.
        val sheet = { main.supportFragmentManager.fragments.filterIsInstance<MainActivity.BottomSheetBackPress>().firstOrNull() }
        assertTrue(AppHost.idleUntil { sheet()?.view != null })
        sheet()!!.requireView().findViewById<View>(R.id.btnCancel).performClick()
        assertTrue(AppHost.idleUntil { sheet() == null })
        // The sheet is gone but the activity is still alive, so cancelling did not go on to close
        // the app.
        assertFalse(main.isFinishing)
    }
}
