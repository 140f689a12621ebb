/*
 * Runs the app's network-backed jobs end to end under Robolectric against a local HTTP server.
 * AppHost starts that server before each test over the files of AppHost.musicDir, with two results
 * a page. Each test reaches its screen the way a user would: launching to MainActivity, tapping
 * Home's search box, typing a query and sending it from the keyboard, then tapping rows or
 * buttons. It then checks what the app shows, plays, broadcasts, keeps in its search history or
 * writes to the download folder. Statics kept between tests are reset first, and after each test
 * playback is paused and the server stopped.
 */
package com.calnorel.mymusicfpeapp

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aws.config.msserverconfig.Config_V1
import com.calnorel.mymusicfpeapp.ads.AdsUtils
import com.calnorel.mymusicfpeapp.database.DatabaseSearchHistory
import com.calnorel.mymusicfpeapp.download.service.DownloadManagerService
import com.calnorel.mymusicfpeapp.download.util.Utility
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.player.PlayerActivity
import com.calnorel.mymusicfpeapp.ui.search_online.SearchOnlineActivity
import com.calnorel.mymusicfpeapp.ui.search_online.SuggestAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.music.searchapi.ApiServices
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The online jobs from the app's start, against the stand-in server started here with 2 results a
 * page: remote config at start, online search, streaming, downloading and the Downloads tab.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineJobsTest {
    /**
     * The server's base URL, used to check streamed paths and to build download URLs.
     */
    private lateinit var server: String

    @Before fun setUp() {
        // Two results a page means a three-result query needs exactly one load-more.
        server = AppHost.startServer(AppHost.musicDir, 2)
        // State the app keeps in statics, left over from the test before.
        DownloadManagerService.listUrlDownloading.clear()
        ApiServices.sourceCodeUrl = ""
        AdsUtils.isWelcomeShowing = false
        AppHost.prepareDevice()
    }

    @After fun tearDown() {
        // Pauses whatever a test started playing before its server goes away.
        MusicPlayerRemote.pause()
        AppHost.stopServer()
    }

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerViewList)
    /**
     * The !! fails the test when row i is not bound yet, so callers wait for the row before
     * reading it.
     */
    private fun row(a: Activity, i: Int) = list(a).findViewHolderForAdapterPosition(i)!!.itemView
    private fun downloadsTab(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<RecyclerView>(R.id.rcvList)
    /**
     * Finds a served song's source file by name anywhere under musicDir. It throws
     * NoSuchElementException when none matches.
     */
    private fun source(title: String) = AppHost.musicDir.walk().first { it.name == "$title.wav" }
    private fun toastAfter(click: View): String? {
        // Resetting clears earlier toasts, so the returned text comes from this click, or is null
        // if none appears within the wait.
        ShadowToast.reset()
        click.performClick()
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** From the app's start: Home's search box, the query typed and sent from the keyboard, results listed. */
    private fun search(query: String): Pair<MainActivity, SearchOnlineActivity> {
        val main = AppHost.launchUntil(MainActivity::class.java).get()
        main.supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<View>(R.id.viewSearch).performClick()
        val search = AppHost.next(main, SearchOnlineActivity::class.java).get()
        // onEditorAction with IME_ACTION_SEARCH sends the query as the keyboard's search key
        // would.
        search.findViewById<EditText>(R.id.edtSearch).apply { setText(query); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        // Results arrive over the network, so the wait lasts until row 0 is bound.
        assertTrue(AppHost.idleUntil { list(search).findViewHolderForAdapterPosition(0) != null })
        return main to search
    }

    /** Plays result [i] of [query] by tapping it, and waits until the player has streamed into it. */
    private fun playResult(query: String, i: Int): Pair<MainActivity, SearchOnlineActivity> {
        val screens = search(query)
        row(screens.second, i).performClick()
        // The current time passes 0 only once the player has played part of the stream, so a song
        // that is merely selected does not pass.
        assertTrue(AppHost.idleUntil { (MusicPlayerRemote.currentTime?.first ?: 0) > 0 })
        return screens
    }

    @Test fun startFetchesConfigAndInitsSearchBeforeMain() {
        AppHost.launchUntil(MainActivity::class.java)
        // The search library's source URL comes from the config served at start. The config stored
        // through Config_V1 must also hold the showInappUpdate key.
        assertEquals("https://search-api.example/lua4", ApiServices.sourceCodeUrl)
        assertTrue(Config_V1.getServerConfig(AppHost.app).has("showInappUpdate"))
    }

    @Test fun configUnreachableStartGoesStraightToMain() {
        // Stopping the server before launch makes the config request fail.
        AppHost.stopServer()
        val start = SystemClock.uptimeMillis()
        AppHost.launchUntil(MainActivity::class.java)
        // Before the splash's 12 s fallback, and without the welcome ad or the search library.
        assertTrue(SystemClock.uptimeMillis() - start < 12_000)
        assertFalse(AdsUtils.isWelcomeShowing)
        // It stays the empty value setUp put there.
        assertEquals("", ApiServices.sourceCodeUrl)
    }

    @Test fun searchListsResultsLoadsMoreToANullTokenAndKeepsTheQuery() {
        // "o" matches three titles; with two a page, the first page lists only two.
        val (_, search) = search("o")
        val rows = list(search)
        // Scrolling to the last row is what asks for the next page; the third row then arrives and
        // is bound.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        assertTrue(AppHost.idleUntil { rows.adapter!!.itemCount == 3 && rows.findViewHolderForAdapterPosition(2) != null })
        val titles = (0 until 3).map { row(search, it).findViewById<TextView>(R.id.txtTitle).text.toString() }
        assertEquals(listOf("Blue Morning", "Morning Walk", "Harbor Lights"), titles)
        // The last page came with a null token: the end reached again asks for nothing more.
        AppHost.idleUntil(500) { false }
        // After the idle wait, the load-more spinner is hidden and the count is still 3.
        assertEquals(View.GONE, search.findViewById<View>(R.id.progressLoadMore).visibility)
        assertEquals(3, rows.adapter!!.itemCount)
        // The query is stored in the history once, exactly as typed.
        assertEquals(listOf("o"), DatabaseSearchHistory(AppHost.app).getHistoriesFromString(""))
    }

    @Test fun typingListsHistoryThenSuggestionsAndTappingOneSearchesIt() {
        val (_, search) = search("blue")
        // the search is stored in the history after its results are shown
        assertTrue(AppHost.idleUntil { DatabaseSearchHistory(AppHost.app).getHistoriesFromString("") == listOf("blue") })
        // "bl" is a prefix of the stored "blue" and of two titles, so the list switches to the
        // suggestion adapter.
        search.findViewById<EditText>(R.id.edtSearch).setText("bl")
        fun text(i: Int) = row(search, i).findViewById<TextView>(R.id.text_suggest).text.toString()
        fun icon(i: Int) = shadowOf(row(search, i).findViewById<ImageView>(R.id.image_leading).drawable).createdFromResId
        assertTrue(AppHost.idleUntil { list(search).adapter is SuggestAdapter && list(search).childCount == 3 })
        // The history entry comes first with the history icon, then the server's suggestions with
        // the search icon; createdFromResId gives the resource each drawable came from.
        assertEquals(listOf("blue", "Blue Morning", "Blue Evening"), (0..2).map(::text))
        assertEquals(listOf(R.drawable.ic_history, R.drawable.ic_search, R.drawable.ic_search), (0..2).map(::icon))
        // Tapping a suggestion searches its text, replacing the suggestions with its results, here
        // a single row.
        row(search, 2).performClick()
        assertTrue(AppHost.idleUntil { list(search).adapter !is SuggestAdapter && list(search).childCount == 1 })
        assertEquals("Blue Evening", row(search, 0).findViewById<TextView>(R.id.txtTitle).text.toString())

        // a suggestion host that answers something other than JSON lists nothing and crashes nothing
        val crashes = CopyOnWriteArrayList<Throwable>()
        // Crashes on other threads would go to the default handler. Collecting them here turns
        // them into a list the test can check, and the earlier handler is kept to restore
        // afterwards.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        // The latch proves the second server was actually asked before anything is checked.
        val answered = CountDownLatch(1)
        // Port 0 lets the system pick a free loopback port.
        val other = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // A length of 0 makes the body chunked; it is a short HTML fragment, not JSON.
            createContext("/") { ex -> ex.sendResponseHeaders(200, 0); ex.responseBody.use { it.write("<html>".toByteArray()) }; answered.countDown() }
            start()
        }
        // From here on, suggestion requests go to the host this system property names, which the
        // latch confirms.
        System.setProperty("standin.server", "http://127.0.0.1:${other.address.port}")
        search.findViewById<EditText>(R.id.edtSearch).setText("re")
        assertTrue(answered.await(10, TimeUnit.SECONDS))
        // Once answered, 500 ms of idling gives the reply time to be parsed and to fail.
        AppHost.idleUntil(500) { false }
        other.stop(0)
        // The handler is restored before the assertion, so the check cannot leave the collector in
        // place.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test fun tappingAResultStreamsItFromTheServer() {
        playResult("blue", 1)
        val playing = MusicPlayerRemote.presentAudioModel!!
        assertEquals("Blue Evening", playing.title)
        // An online song's path is the server's media URL: it is streamed, not downloaded.
        assertTrue(playing.isOnline && playing.path!!.startsWith("$server/media/"))
        // broadcastIntents keeps every broadcast since start, so any playing-status broadcast with
        // IS_PLAYING true counts.
        assertTrue(shadowOf(AppHost.app).broadcastIntents.any {
            it.action == "UPDATE_PLAYBACK_STATUS" && it.getBooleanExtra("IS_PLAYING", false)
        })
    }

    @Test fun aFailedLinkShowsItsMessage() {
        val (_, search) = search("blue")
        // The results are already listed; stopping the server only makes the song links fail.
        AppHost.stopServer()
        assertEquals("load fail", toastAfter(row(search, 0)))
        // Row 1's download button fails the same way, with its own message.
        assertEquals("download fail", toastAfter(row(search, 1).findViewById(R.id.imageDownload)))
        assertEquals(null, MusicPlayerRemote.presentAudioModel)
        // both rows stop loading and offer the download button again
        for (i in 0..1) {
            assertEquals(View.GONE, row(search, i).findViewById<View>(R.id.progressLoading).visibility)
            assertEquals(View.VISIBLE, row(search, i).findViewById<View>(R.id.imageDownload).visibility)
        }
    }

    @Test fun downloadingAResultSavesItAndTheDownloadsTabListsIt() {
        val (main, search) = search("red")
        row(search, 0).findViewById<View>(R.id.imageDownload).performClick()
        // The file is saved under the title with .mp3 while its source is WAV; equal bytes show it
        // is written exactly as served.
        val file = File(Utility.getPathDownload(), "Red Sky.mp3")
        // The Downloads tab refreshes to one row once the download has finished.
        assertTrue(AppHost.idleUntil { (downloadsTab(main).adapter?.itemCount ?: 0) == 1 })
        assertArrayEquals(source("Red Sky").readBytes(), file.readBytes())
        // A finished download leaves the list of URLs in progress.
        assertTrue(DownloadManagerService.listUrlDownloading.isEmpty())
    }

    @Test fun downloadsTabPlaysAndDeletesADownloadedSong() {
        val file = File(Utility.getPathDownload(), "Harbor Lights.mp3")
        // The file is copied in before launch, so the tab lists it at start.
        source("Harbor Lights").copyTo(file)
        val main = AppHost.launchUntil(MainActivity::class.java).get()
        val tab = downloadsTab(main)
        assertTrue(AppHost.idleUntil { tab.findViewHolderForAdapterPosition(0) != null })
        tab.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A downloaded song plays from its local absolute path.
        assertTrue(AppHost.idleUntil { MusicPlayerRemote.presentAudioModel?.path == file.absolutePath })

        tab.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnMore).performClick()
        AppHost.idleUntil { main.supportFragmentManager.fragments.any { it is BottomSheetDialogFragment } }
        val more = main.supportFragmentManager.fragments.first { it is BottomSheetDialogFragment } as BottomSheetDialogFragment
        more.requireView().findViewById<View>(R.id.btnDelete).performClick()
        // The sheet's delete opens a confirmation dialog, whose own delete button removes the
        // song.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete).performClick()
        assertTrue(AppHost.idleUntil { tab.adapter!!.itemCount == 0 })
        assertFalse(file.exists())
    }

    @Test fun downloadIsRefusedForASongAlreadyDownloadingOrBeyondThree() {
        // Row 0 of "blue" is Blue Morning, whose stream URL becomes the download URL.
        val (_, search) = playResult("blue", 0)
        val url = MusicPlayerRemote.presentAudioModel!!.path!!
        val file = File(Utility.getPathDownload(), "Blue Morning.mp3")
        // In this screen's mini player, btnQueue starts a download of the current song, as the end
        // of this test shows.
        val miniPlayer = search.findViewById<View>(R.id.btnQueue)

        // The song's own URL already in progress is refused with the please-wait message.
        DownloadManagerService.listUrlDownloading.add(url)
        assertEquals(search.getString(R.string.the_song_is_downloading_please_wait), toastAfter(miniPlayer))
        // Three other URLs in progress reach the limit of three.
        DownloadManagerService.listUrlDownloading.apply { clear(); addAll(listOf("$server/a", "$server/b", "$server/c")) }
        assertEquals(search.getString(R.string.only_download_up_to_3_songs_in_queue), toastAfter(miniPlayer))
        // Tapping the mini player's song opens PlayerActivity, whose btnAddPlaylist downloads too.
        search.findViewById<View>(R.id.bottomSong).performClick()
        val player = AppHost.next(search, PlayerActivity::class.java).get()
        assertEquals(search.getString(R.string.only_download_up_to_3_songs_in_queue),
            toastAfter(player.findViewById(R.id.btnAddPlaylist)))
        // A refused download writes nothing.
        assertFalse(file.exists())

        // With room again, both buttons download it (the second copy under a new name).
        DownloadManagerService.listUrlDownloading.clear()
        player.findViewById<View>(R.id.btnAddPlaylist).performClick()
        // The wait lasts until the file is written and the in-progress list is empty again.
        assertTrue(AppHost.idleUntil { file.exists() && DownloadManagerService.listUrlDownloading.isEmpty() })
        miniPlayer.performClick()
        // The second download is saved as "-1" beside the first and has the same length.
        assertTrue(AppHost.idleUntil { File(Utility.getPathDownload(), "Blue Morning-1.mp3").length() == file.length() })
    }
}
