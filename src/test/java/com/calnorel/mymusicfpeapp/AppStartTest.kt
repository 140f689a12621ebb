/*
 * Launches through AppHost.startMain and compares the TabLayout titles, in order, with six string
 * resources. Both sides are resolved through the same activity, so the test holds under whatever
 * locale is in effect.
 */
package com.calnorel.mymusicfpeapp

import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start: the launcher activity (SplashActivity) leads to MainActivity and its six tabs. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppHost.startServer() }
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    @Test
    fun startsFromSplashAndReachesMainWithSixTabs() {
        val main = AppHost.startMain()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        // The expected list is in tab order. The list equality below fails on a reordering as well
        // as on a missing or extra tab.
        val titles = listOf(R.string.home, R.string.download, R.string.track, R.string.artist, R.string.album, R.string.playlist)
        assertEquals(titles.map { main.getString(it) }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
