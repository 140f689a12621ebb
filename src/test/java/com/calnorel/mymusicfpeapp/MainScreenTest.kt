/*
 * Drives MainActivity under Robolectric through its six tabs, its navigation drawer, the Home
 * tiles and the back button. Each action is checked by the page shown, the fragment added or the
 * intent it starts. AppHost starts one server for the whole class and a fresh MainActivity before
 * each test, and Screens clicks views by id. Started activities are not launched: Robolectric's
 * shadow records their intents, and each check pops the next one in the order the clicks made
 * them.
 */
package com.calnorel.mymusicfpeapp

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.media.audiofx.AudioEffect
import android.net.Uri
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetSleepTimer
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.main.album.AlbumFragment
import com.calnorel.mymusicfpeapp.ui.main.artist.ArtistFragment
import com.calnorel.mymusicfpeapp.ui.main.download.DownloadFragment
import com.calnorel.mymusicfpeapp.ui.main.home.HomeFragment
import com.calnorel.mymusicfpeapp.ui.main.playlist.PlaylistFragment
import com.calnorel.mymusicfpeapp.ui.main.track.TrackFragment
import com.calnorel.mymusicfpeapp.ui.search_online.SearchOnlineActivity
import com.calnorel.mymusicfpeapp.ui.setting.SettingActivity
import com.calnorel.mymusicfpeapp.ui.theme.ChangeThemeActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MainActivity's tabs and drawer, the Home tiles, and leaving the app. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The server is shared by every test in the class, while each test gets its own activity from
     * start().
     */
    companion object {
        @BeforeClass @JvmStatic fun server() { AppHost.startServer() }
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    private lateinit var main: MainActivity

    @Before
    fun start() {
        main = AppHost.startMain()
    }

    /**
     * Pops the oldest intent recorded since the last pop, so each call must match exactly one
     * click; with nothing recorded it yields null and the component check that follows fails.
     */
    private fun started() = shadowOf(main).nextStartedActivity

    @Test
    fun sixTabsEachShowTheirPage() {
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        // Expected fragment class for each tab position, in tab order.
        val pages = listOf(HomeFragment::class, DownloadFragment::class, TrackFragment::class,
            ArtistFragment::class, AlbumFragment::class, PlaylistFragment::class)
        // Going from the last tab down makes every click a real change of page, including tab 0,
        // which is already current when the activity starts.
        for (i in pages.indices.reversed()) {
            tabs.getTabAt(i)!!.view.performClick()
            AppHost.idleUntil { pager.currentItem == i }
            // ViewPager2's fragment adapter tags each page "f" plus its item id, which by default
            // is its position, so tab 3's page is "f3". isResumed then shows it is the page on
            // screen, not one merely kept alive.
            val page = main.supportFragmentManager.findFragmentByTag("f$i")!!
            assertEquals(pages[i], page::class)
            assertTrue(page.isResumed)
        }
    }

    @Test
    fun drawerItems() {
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        val header = main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        // the drawer slides on drawn frames: the host draws by turning its scroller
        fun slidesTo(open: Boolean) = AppHost.idleUntil(3000) { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) == open }
        // Clicks the menu button and fails at once if the drawer has not slid open within the
        // wait.
        fun open() { Screens.click(main.window.decorView, R.id.btnMenu); assertTrue(slidesTo(true)) }

        // The Downloaded entry moves the pager to position 1 and then closes the drawer.
        open(); Screens.click(header, R.id.btnDownloaded)
        assertEquals(1, pager.currentItem)
        assertTrue(slidesTo(false))

        open(); Screens.click(header, R.id.btnTheme)
        assertEquals(ChangeThemeActivity::class.java.name, started().component?.className)

        open(); Screens.click(header, R.id.btnSetting)
        assertEquals(SettingActivity::class.java.name, started().component?.className)

        // the system's effect panel, when the device has one, gets the player's audio session
        val panel = ComponentName("fx", "fx.Panel")
        // Registers an activity that answers the panel action with the default category, so the
        // implicit intent resolves on this device.
        shadowOf(main.packageManager).addActivityIfNotPresent(panel)
        shadowOf(main.packageManager).addIntentFilterForActivity(panel, IntentFilter(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        open(); Screens.click(header, R.id.btnEqualizer)
        val fx = started()
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, fx.action)
        // The intent must carry the audio session id that MusicPlayerRemote reports and the app's
        // own package name.
        assertEquals(MusicPlayerRemote.getMediaSessionId(), fx.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1))
        assertEquals(main.packageName, fx.getStringExtra(AudioEffect.EXTRA_PACKAGE_NAME))

        // Exit leaves by moving the task to the back, which Robolectric records on the activity's
        // shadow.
        open(); Screens.click(header, R.id.btnExit)
        assertTrue(shadowOf(main).isTaskMovedToBack)
    }

    @Test
    fun homeTiles() {
        // Home is page 0, tagged "f0", and its view exists because the activity starts on it.
        val home = main.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        Screens.click(home, R.id.btnTimer)
        // The sleep-timer sheet must be both added and visible.
        assertTrue(main.supportFragmentManager.fragments.any { it is BottomSheetSleepTimer && it.isVisible })

        Screens.click(home, R.id.viewSearch)
        // The search activity is not started within the click itself. The wait therefore uses
        // peekNextStartedActivity, which looks without popping, and started() pops the intent
        // afterwards.
        AppHost.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(SearchOnlineActivity::class.java.name, started().component?.className)

        Screens.click(home, R.id.btnSetting)
        assertEquals(SettingActivity::class.java.name, started().component?.className)
    }

    @Test
    fun rateTileRunsTheReviewFlowThenOpensTheStorePage() {
        // the real Play review library; this host has no Play Store, so its flow fails and the
        // app falls back to the store's web page
        Screens.click(main.supportFragmentManager.findFragmentByTag("f0")!!.requireView(), R.id.btnRate)
        // The store page only comes after the review flow has failed, so the test waits for it.
        AppHost.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val store = started()
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The page must be this package's store-details URI, opened with ACTION_VIEW.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + main.packageName), store.data)
    }

    @Test
    fun backAtTheRootAsksThenExitLeaves() {
        main.onBackPressedDispatcher.onBackPressed()
        AppHost.idleUntil { main.supportFragmentManager.fragments.any { it is MainActivity.BottomSheetBackPress } }
        val sheet = main.supportFragmentManager.fragments.first { it is MainActivity.BottomSheetBackPress }
        // The first back press only asks; the app must still be in front.
        assertFalse(shadowOf(main).isTaskMovedToBack)
        sheet.requireView().findViewById<View>(R.id.btnExit).performClick()
        // The sheet is removed asynchronously; only once it is gone is the task checked.
        AppHost.idleUntil { !sheet.isAdded }
        assertTrue(shadowOf(main).isTaskMovedToBack)
        assertFalse(sheet.isAdded)
    }
}
