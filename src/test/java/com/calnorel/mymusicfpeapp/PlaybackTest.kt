/*
 * Robolectric tests that drive playback only through the app's own views and then check the
 * outcome through Play's service handle, its queue and playing checks, and the shuffle and repeat
 * values in ShPrefUtils. Each test starts the app with Play.start, sometimes after writing a
 * longer song so that one keeps playing, taps through screens found by the helpers below, and
 * asserts. Service and view updates arrive later on the main looper, so most checks poll with
 * AppHost.idleUntil instead of asserting at once. The server starts once per class, and Play.stop
 * runs after every test so the next one begins with no service running.
 */
package com.calnorel.mymusicfpeapp

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.media.audiofx.AudioEffect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetMore
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetSleepTimer
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.service.MusicService
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.main.album.AlbumViewActivity
import com.calnorel.mymusicfpeapp.ui.main.artist.ArtistViewActivity
import com.calnorel.mymusicfpeapp.ui.main.playlist.FavoriteViewActivity
import com.calnorel.mymusicfpeapp.ui.main.playlist.PlaylistViewActivity
import com.calnorel.mymusicfpeapp.ui.player.PlayerActivity
import com.calnorel.mymusicfpeapp.ui.queue.QueueActivity
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The playback jobs from the app's start, through the screens' own controls: the track list, the
 * mini player, the player, queue and sleep-timer screens, the song menu, the notification, the
 * saved queue and the equalizer. Songs come from the media-library stand-in (stubs/standin/music:
 * Blue Evening 2 s, Blue Morning 1.5 s, Harbor Lights 1 s, Morning Walk 1.2 s, Red Sky 1.8 s) and,
 * where a song must last, a 20 s "Long Tone" the test writes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class])
class PlaybackTest {
    /**
     * The class-wide setup runs once for all tests, while the song list is shared by every
     * assertion on queue order.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() { AppHost.startServer() }
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
        /**
         * Titles in the order the track list queues them. It includes "Long Tone", so tests that
         * never write that song subtract it, as in playAll.
         */
        val library = listOf("Blue Evening", "Blue Morning", "Harbor Lights", "Long Tone", "Morning Walk", "Red Sky")
    }

    /**
     * Ends playback after each test so no service or queue carries over into the next test.
     */
    @After fun end() = Play.stop()

    /**
     * A getter rather than a stored value, so each read picks up the service of the latest start;
     * the restore test stops and starts again between reads.
     */
    private val service get() = Play.service
    /**
     * Typed lookup on the main screen, so a call site can name the view class it expects.
     */
    private fun <T : View> MainActivity.view(id: Int): T = findViewById(id)
    /** A view of the mini player at the bottom of [this] screen. */
    private fun <T : View> android.app.Activity.miniPlayer(id: Int): T = findViewById<View>(R.id.bottomSong).findViewById(id)
    /**
     * Tapping the mini player's container opens the player screen; AppHost.next returns the
     * PlayerActivity that the click starts.
     */
    private fun openPlayer(main: MainActivity): PlayerActivity {
        main.view<View>(R.id.bottomSong).performClick()
        return AppHost.next(main, PlayerActivity::class.java).get()
    }

    @Test
    fun tappingATrackPlaysItAndTheMiniPlayerAndPlayerScreenShowItsProgress() {
        // 20 s is long enough that progress can be seen rising before the song ends.
        Play.writeSong("Long Tone", 20)
        val main = Play.start()
        Play.tapTrack(main, "Long Tone")
        assertTrue(Play.playing("Long Tone"))
        // Tapping one track queues the whole library in list order, not just that song.
        assertEquals(library, Play.queue())
        val bar = main.miniPlayer<ProgressBar>(R.id.progressBar)
        // Progress is polled because it only moves after playback has run for a while.
        assertTrue(AppHost.idleUntil { bar.progress > 0 })
        // The bar's maximum is the duration in milliseconds: 20 s gives 20_000.
        assertEquals(20_000, bar.max)
        assertEquals("Long Tone", main.miniPlayer<TextView>(R.id.txtTitleBot).text.toString())

        val player = openPlayer(main)
        val seek = player.findViewById<SeekBar>(R.id.seekBar)
        // Keeps the first value shown so the last check proves the seek bar keeps moving after the
        // screen opens, not just that it started above zero.
        val shown = seek.progress
        assertEquals("Long Tone", player.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals(20_000, seek.max)
        assertTrue(AppHost.idleUntil { seek.progress > shown })
    }

    /**
     * Selecting the page first brings its fragment into being. ViewPager2's fragment adapter tags
     * a page "f" plus its item id, which is taken here to be its position, so index 5 is found as
     * "f5".
     */
    private fun tab(main: MainActivity, index: Int, id: Int = R.id.rcvList): View {
        main.view<ViewPager2>(R.id.viewPager).currentItem = index
        return main.supportFragmentManager.findFragmentByTag("f$index")!!.requireView().findViewById(id)
    }
    /**
     * Lists on the album, artist, favourites and playlist screens share the id rcvList.
     */
    private fun list(activity: android.app.Activity): RecyclerView = activity.findViewById(R.id.rcvList)

    @Test
    fun aSongTappedInTheAlbumArtistOrDownloadListsPlaysThatList() {
        // The third argument places this song where the tab at index 1 lists it as its only row.
        Play.writeSong("Saved Song", 20, "MyMusic")
        val main = Play.start()
        // Opens the row on tab [index] whose txtArtistName equals [name]. The search starts at 1
        // because row 0 of these lists is not an entry; row 0 is still fetched first.
        fun open(index: Int, name: String) {
            val rows = tab(main, index) as RecyclerView
            AppHost.row(rows, 0)
            AppHost.row(rows, (1 until rows.adapter!!.itemCount).first {
                AppHost.row(rows, it).findViewById<TextView>(R.id.txtArtistName).text.toString() == name
            }).performClick()
        }

        open(4, "Harbor")
        val album = AppHost.next(main, AlbumViewActivity::class.java).get()
        // Row 1 of the Harbor album is Red Sky, its second song, so the queue is just that album
        // in order.
        AppHost.row(list(album), 1).performClick()
        assertTrue(Play.playing("Red Sky"))
        assertEquals(listOf("Harbor Lights", "Red Sky"), Play.queue())
        assertTrue(AppHost.idleUntil {
            album.miniPlayer<TextView>(R.id.txtTitleBot).text.toString() == "Red Sky"
        })

        // Tab 3 lists artists; "Aria Tones" has three of the library's songs, which become the
        // whole queue.
        open(3, "Aria Tones")
        val artist = AppHost.next(main, ArtistViewActivity::class.java).get()
        AppHost.row(list(artist), 0).performClick()
        assertTrue(Play.playing("Blue Evening"))
        assertEquals(listOf("Blue Evening", "Blue Morning", "Morning Walk"), Play.queue())

        // The first row on tab 1 is the song written above, and it plays as a queue of one.
        AppHost.row(tab(main, 1) as RecyclerView, 0).performClick()
        assertTrue(Play.playing("Saved Song"))
        assertEquals(listOf("Saved Song"), Play.queue())
    }

    @Test
    fun aSongTappedInTheFavouritesOrAPlaylistPlaysThatList() {
        Play.writeSong("Long Tone", 20)
        val main = Play.start()
        Play.tapTrack(main, "Long Tone")
        assertTrue(Play.playing("Long Tone"))
        // a playlist made on the Playlist tab; the player's heart and add-to-playlist sheet put the song in both lists
        tab(main, 5, R.id.btnCreateNew).performClick()
        // The create button opens a dialog, and the latest dialog is where the name goes.
        val create = ShadowDialog.getLatestDialog()
        create.findViewById<EditText>(R.id.edtPlaylist).setText("Mix")
        create.findViewById<View>(R.id.btnSave).performClick()
        val playlists = tab(main, 5, R.id.rcvPlaylist) as RecyclerView
        // The playlist row appears later, so the test waits for one entry before adding to it.
        assertTrue(AppHost.idleUntil { playlists.adapter!!.itemCount == 1 })
        val player = openPlayer(main)
        // The heart adds the playing song to the favourites; the next button opens the sheet of
        // playlists.
        player.findViewById<View>(R.id.btnFavorite).performClick()
        player.findViewById<View>(R.id.btnAddPlaylist).performClick()
        // The sheet is found by the fact that its view holds rcvPlaylist, since its class is not
        // named here.
        assertTrue(AppHost.idleUntil { player.supportFragmentManager.fragments.any { it.view?.findViewById<View>(R.id.rcvPlaylist) != null } })
        val sheet = player.supportFragmentManager.fragments.last { it.view?.findViewById<View>(R.id.rcvPlaylist) != null }.requireView()
        // Row 0 is "Mix", the only playlist, and Done confirms the add.
        AppHost.row(sheet.findViewById(R.id.rcvPlaylist), 0).performClick()
        sheet.findViewById<View>(R.id.btnDone).performClick()
        val favourites = tab(main, 5, R.id.txtNumberFav) as TextView
        // The favourites count text begins with the number of songs, e.g. "1 song".
        assertTrue(AppHost.idleUntil { favourites.text.startsWith("1 ") })

        // Switching to another song first means the later check proves the favourites tap changed
        // playback.
        Play.tapTrack(main, "Blue Evening")
        tab(main, 5, R.id.btnFav).performClick()
        AppHost.row(list(AppHost.next(main, FavoriteViewActivity::class.java).get()), 0).performClick()
        assertTrue(Play.playing("Long Tone"))
        assertEquals(listOf("Long Tone"), Play.queue())

        Play.tapTrack(main, "Blue Evening")
        AppHost.row(tab(main, 5, R.id.rcvPlaylist) as RecyclerView, 0).performClick()
        // The playlist row starts its screen only after a delay, so the test waits for a started
        // activity before AppHost.next.
        assertTrue(AppHost.idleUntil { shadowOf(main).peekNextStartedActivity() != null })
        AppHost.row(list(AppHost.next(main, PlaylistViewActivity::class.java).get()), 0).performClick()
        assertTrue(Play.playing("Long Tone"))
        assertEquals(listOf("Long Tone"), Play.queue())
    }

    @Test
    fun playAllPlaysTheListInOrderAndShuffleAllInAShuffledOrderThatLaterTapsKeep() {
        val main = Play.start()
        // "Long Tone" was not written in this test, so the full queue is the library without it.
        val inOrder = library - "Long Tone"
        // Row 0 of the track tab is the header that holds the Play all and Shuffle buttons.
        val header = AppHost.row(tab(main, 2) as RecyclerView, 0)
        header.findViewById<View>(R.id.btnPlay).performClick()
        assertTrue(Play.playing("Blue Evening"))
        assertEquals(inOrder, Play.queue())
        assertFalse(ShPrefUtils.getIsShuffle(main))

        header.findViewById<View>(R.id.btnShuffle).performClick()
        assertTrue(ShPrefUtils.getIsShuffle(main))
        // Shuffle all puts the song it plays at position 0 of a reordered queue of the same songs.
        assertEquals(0, service.getCurrentPos())
        assertEquals(inOrder, Play.queue().sorted())
        assertTrue(Play.playing(Play.queue()[0]))

        // With shuffle on, a tap keeps a shuffled queue of the same songs and puts the tapped song
        // at position 0, not at its place in the list.
        Play.tapTrack(main, "Morning Walk")
        assertTrue(Play.playing("Morning Walk"))
        assertEquals(0, service.getCurrentPos())
        assertEquals(inOrder, Play.queue().sorted())
    }

    @Test
    fun theMiniPlayerPausesAndResumes() {
        Play.writeSong("Long Tone", 20)
        val main = Play.start()
        Play.tapTrack(main, "Long Tone")
        assertTrue(Play.playing("Long Tone"))
        val button = main.miniPlayer<ImageView>(R.id.btnPlay)
        // The button's image is read back through its drawable's resource id: pause while playing,
        // play while paused.
        assertTrue(AppHost.idleUntil { shadowOf(button.drawable).createdFromResId == R.drawable.ic_pause_small })

        button.performClick()
        assertTrue(AppHost.idleUntil { !service.getIsPlaying() && shadowOf(button.drawable).createdFromResId == R.drawable.ic_play_small })
        // Position must stay put while paused: 300 ms are idled with a never-true condition only
        // to let time pass.
        val at = Play.position
        AppHost.idleUntil(300) { false }
        assertEquals(at, Play.position)

        button.performClick()
        // Resuming continues from where playback stopped, so the position moves beyond the saved
        // value.
        assertTrue(AppHost.idleUntil { service.getIsPlaying() && Play.position > at })
        assertTrue(AppHost.idleUntil { shadowOf(button.drawable).createdFromResId == R.drawable.ic_pause_small })
    }

    @Test
    fun thePlayerScreenPausesResumesSkipsAndSeeks() {
        Play.writeSong("Long Tone", 20)
        val main = Play.start()
        Play.tapTrack(main, "Long Tone")
        assertTrue(Play.playing("Long Tone"))
        val player = openPlayer(main)
        val title = player.findViewById<TextView>(R.id.txtTitle)

        player.findViewById<View>(R.id.btnPlayPause).performClick()
        assertTrue(AppHost.idleUntil { !service.getIsPlaying() })
        player.findViewById<View>(R.id.btnPlayPause).performClick()
        assertTrue(Play.playing("Long Tone"))

        // Long Tone sits at index 3, so forward goes to Morning Walk at index 4 and backward
        // returns to it.
        player.findViewById<View>(R.id.btnForward).performClick()
        assertTrue(Play.playing("Morning Walk"))
        assertTrue(AppHost.idleUntil { title.text.toString() == "Morning Walk" })
        player.findViewById<View>(R.id.btnBackward).performClick()
        assertTrue(Play.playing("Long Tone"))
        assertTrue(AppHost.idleUntil { title.text.toString() == "Long Tone" })

        // a tap at three quarters of the seek bar
        val seek = player.findViewById<SeekBar>(R.id.seekBar)
        // x lies three quarters of the way along the track area inside the padding. On a 20 s song
        // that is 15 000 ms, and the check allows 14 500 to 17 000 for rounding and for play
        // running on.
        val x = seek.paddingLeft + (seek.width - seek.paddingLeft - seek.paddingRight) * 0.75f
        val now = SystemClock.uptimeMillis()
        // A down and up at the same point is a tap, which jumps the bar to that spot.
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, seek.height / 2f, 0))
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, seek.height / 2f, 0))
        assertTrue(AppHost.idleUntil { service.getIsPlaying() && Play.position in 14_500..17_000 })
    }

    @Test
    fun repeatAndShuffleFromThePlayerScreenAreHonoured() {
        Play.writeSong("Long Tone", 20)
        val main = Play.start()
        Play.tapTrack(main, "Long Tone")
        assertTrue(Play.playing("Long Tone"))
        val player = openPlayer(main)
        val repeat = player.findViewById<View>(R.id.btnRepeat)
        // Each tap steps the stored repeat mode, 0 to 2 to 1 and back to 0.
        repeat.performClick()
        assertEquals(2, ShPrefUtils.getRepeatMode(main))
        repeat.performClick()
        assertEquals(1, ShPrefUtils.getRepeatMode(main))
        repeat.performClick()
        assertEquals(0, ShPrefUtils.getRepeatMode(main))

        val shuffle = player.findViewById<View>(R.id.btnShuffle)
        // The size before toggling shuffle; the later equality shows that toggling shuffle twice
        // added nothing to Play.announced().
        val announced = Play.announced().size
        shuffle.performClick()
        assertTrue(ShPrefUtils.getIsShuffle(main))
        // Turning shuffle on moves the playing song to the front of the queue.
        assertEquals("Long Tone", Play.queue()[0])
        assertEquals(0, service.getCurrentPos())
        shuffle.performClick()
        assertFalse(ShPrefUtils.getIsShuffle(main))
        // Turning it off restores library order, and the current position follows the song back to
        // index 3.
        assertEquals(library, Play.queue())
        assertEquals(3, service.getCurrentPos())
        assertEquals(announced, Play.announced().size)
        assertTrue(Play.playing("Long Tone"))
    }

    @Test
    fun theQueueScreenPlaysAnItemRemovesItemsAndClears() {
        Play.writeSong("Long Tone", 20)
        val main = Play.start()
        // Playing the first song puts the whole library in the queue, so row 3 is Long Tone.
        Play.tapTrack(main, "Blue Evening")
        assertTrue(Play.playing("Blue Evening"))
        main.miniPlayer<View>(R.id.btnQueue).performClick()
        val queue = AppHost.next(main, QueueActivity::class.java).get()
        val rows = queue.findViewById<RecyclerView>(R.id.rcvQueue)

        AppHost.row(rows, 3).performClick()
        assertTrue(Play.playing("Long Tone"))
        // Each row's remove button opens a confirmation dialog whose own remove button performs
        // the removal.
        fun remove(position: Int) {
            AppHost.row(rows, position).findViewById<View>(R.id.btnRemove).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRemove).performClick()
        }
        // Removing Blue Morning at index 1 shifts the playing Long Tone from index 3 to 2.
        remove(1)
        assertEquals(library - "Blue Morning", Play.queue())
        assertTrue(Play.playing("Long Tone"))
        assertEquals(2, service.getCurrentPos())
        // Removing the playing song at index 2 moves playback on to the song that takes its place,
        // Morning Walk.
        remove(2)
        assertEquals(library - "Blue Morning" - "Long Tone", Play.queue())
        assertTrue(Play.playing("Morning Walk"))

        // Clear also asks for confirmation, then empties the queue, stops playback, closes the
        // queue screen and hides the mini player.
        queue.findViewById<View>(R.id.btnClear).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnClear).performClick()
        assertTrue(AppHost.idleUntil { queue.isFinishing })
        assertEquals(emptyList<String>(), Play.queue())
        assertFalse(service.getIsPlaying())
        assertTrue(AppHost.idleUntil { main.view<View>(R.id.bottomSong).visibility == View.GONE })
    }

    @Test
    fun theQueueScreenReordersByDragAndSetsRepeatAndShuffle() {
        // The leading "A" sorts the written song first, so it is both the playing song and row 0.
        Play.writeSong("A Long Tone", 20)
        val main = Play.start()
        Play.tapTrack(main, "A Long Tone")
        assertTrue(Play.playing("A Long Tone"))
        main.miniPlayer<View>(R.id.btnQueue).performClick()
        val queue = AppHost.next(main, QueueActivity::class.java).get()
        val rows = queue.findViewById<RecyclerView>(R.id.rcvQueue)

        // press the playing row's handle, hold, and move it down past the next row
        val held = AppHost.row(rows, 0)
        val x = held.width / 2f
        var y = held.top + held.height / 2f
        val time = SystemClock.uptimeMillis()
        // The drag starts with a down on the row, then a long press on the drag handle.
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        held.findViewById<View>(R.id.btnDrag).performLongClick()
        // Six moves of a quarter row each carry the finger a row and a half down, past the next
        // row; the short idles let each move be handled.
        repeat(6) {
            y += held.height / 4f
            rows.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
            AppHost.idleUntil(30) { false }
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        // The dragged song now sits after Blue Evening, at index 1.
        val moved = listOf("Blue Evening", "A Long Tone", "Blue Morning", "Harbor Lights", "Morning Walk", "Red Sky")
        assertTrue(AppHost.idleUntil { Play.queue() == moved })
        // The current position follows the playing song to its new index.
        assertEquals(1, service.getCurrentPos())
        assertTrue(Play.playing("A Long Tone"))

        queue.findViewById<View>(R.id.btnRepeat).performClick()
        assertEquals(2, ShPrefUtils.getRepeatMode(main))
        queue.findViewById<View>(R.id.btnShuffle).performClick()
        assertTrue(ShPrefUtils.getIsShuffle(main))
        assertEquals("A Long Tone", Play.queue()[0])
        queue.findViewById<View>(R.id.btnShuffle).performClick()
        assertFalse(ShPrefUtils.getIsShuffle(main))
        // Turning shuffle off restores the order the drag produced, not library order.
        assertEquals(moved, Play.queue())
        assertEquals(1, service.getCurrentPos())
        assertTrue(Play.playing("A Long Tone"))
    }

    /** Closed screens leave no receiver registered, and MainActivity started again registers none twice. */
    @Test
    fun closedScreensLeaveNoReceiverBehind() {
        // Starts playback so the mini player and the screens opened below are live.
        val main = Play.start()
        Play.tapTrack(main, "Blue Evening")
        assertTrue(Play.playing("Blue Evening"))
        /** The receivers registered by [owners] (the screens and tabs their classes belong to). */
        fun receivers(vararg owners: Any) = shadowOf(AppHost.app).registeredReceivers.map { it.broadcastReceiver }.count { r ->
            r.javaClass.declaredFields.any { it.name == "this$0" && it.apply { isAccessible = true }.get(r) in owners }
        }
        // The tab fragments are saved once so the same instances are counted before and after the
        // restart.
        val tabs = main.supportFragmentManager.fragments.toTypedArray()
        // A receiver counts for an owner when its synthetic this$0 field, the outer-instance
        // reference of an inner or anonymous class, points at that owner.
        val registered = receivers(main, *tabs)
        // A full stop and restart cycle must leave the count unchanged, so a resume never
        // registers a second copy.
        Play.main.pause().stop().restart().resume()
        assertEquals(registered, receivers(main, *tabs))

        main.view<View>(R.id.bottomSong).performClick()
        val player = AppHost.next(main, PlayerActivity::class.java)
        tab(main, 5, R.id.btnFav).performClick()
        // Each screen must have registered at least one receiver while open and none once
        // destroyed.
        for (screen in listOf(player, AppHost.next(main, FavoriteViewActivity::class.java))) {
            val closed = screen.get()
            assertTrue(receivers(closed) > 0)
            screen.pause().stop().destroy()
            assertEquals(0, receivers(closed))
        }
        // the local search over the Track tab, opened and cancelled
        AppHost.row(tab(main, 2) as RecyclerView, 0).findViewById<View>(R.id.viewSearch).performClick()
        assertTrue(AppHost.idleUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null })
        val search = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
        // The search fragment shown over the Track tab registers exactly one receiver, and
        // cancelling releases it.
        assertEquals(1, receivers(search))
        search.requireView().findViewById<View>(R.id.btnCancel).performClick()
        assertTrue(AppHost.idleUntil { receivers(search) == 0 })

        // Destroying the main screen drops the receivers of the screen and of all its tabs.
        Play.main.pause().stop().destroy()
        assertEquals(0, receivers(main, *tabs))
    }

    @Test
    fun theSongMenuAddsASongToPlayNextAndToTheEndOfTheQueue() {
        val main = Play.start()
        Play.tapTrack(main, "Blue Evening")
        assertTrue(Play.playing("Blue Evening"))
        // Finds the track row by title, searching from 1 because row 0 is the header. It opens
        // that row's menu, waits for the sheet's view, and taps [button] on the newest sheet.
        fun menu(title: String, button: Int) {
            val list = Play.tracks(main)
            val position = (1 until list.adapter!!.itemCount).first { AppHost.row(list, it).findViewById<TextView>(R.id.txtTitle).text.toString() == title }
            AppHost.row(list, position).findViewById<View>(R.id.btnMore).performClick()
            AppHost.idleUntil { main.supportFragmentManager.fragments.any { it is BottomSheetMore && it.view != null } }
            main.supportFragmentManager.fragments.filterIsInstance<BottomSheetMore>().last().requireView().findViewById<View>(button).performClick()
        }
        menu("Red Sky", R.id.btnPlayNext)
        menu("Harbor Lights", R.id.btnAddQueue)
        // Play next inserts right after the current song and add to queue appends at the end, so
        // both songs now appear twice.
        assertEquals(listOf("Blue Evening", "Red Sky", "Blue Morning", "Harbor Lights", "Morning Walk", "Red Sky", "Harbor Lights"), Play.queue())
        // the song put next plays when the current one ends
        assertTrue(Play.playing("Red Sky"))
        // Position 1 shows that the copy inserted next was played, not the one at index 5.
        assertEquals(1, service.getCurrentPos())
    }

    @Test
    fun theSleepTimerPausesPlaybackWhenItRunsOutAndCancels() {
        // 30 s so the song is still going when the timer is checked.
        Play.writeSong("Long Tone", 30)
        val main = Play.start()
        Play.tapTrack(main, "Long Tone")
        assertTrue(Play.playing("Long Tone"))
        val player = openPlayer(main)
        fun sheet(): View {
            player.findViewById<View>(R.id.btnSleepTimer).performClick()
            AppHost.idleUntil { player.supportFragmentManager.fragments.any { it is BottomSheetSleepTimer && it.view != null } }
            return player.supportFragmentManager.fragments.filterIsInstance<BottomSheetSleepTimer>().last().requireView()
        }

        var timer = sheet()
        timer.findViewById<View>(R.id.custom).performClick()
        timer.findViewById<EditText>(R.id.edtCustom).setText("2")
        timer.findViewById<View>(R.id.btnDone).performClick()
        // A custom 2 minutes gives a time left between 1 and 120 000 ms.
        assertTrue(AppHost.idleUntil { MusicPlayerRemote.timeLeft() in 1..120_000 })
        timer = sheet()
        // While a timer runs, the set button reads as reset, and tapping it cancels the timer back
        // to 0.
        assertEquals(player.getString(R.string.reset), timer.findViewById<TextView>(R.id.btnSet).text.toString())
        timer.findViewById<View>(R.id.btnSet).performClick()
        assertEquals(0L, MusicPlayerRemote.timeLeft())
        timer.findViewById<View>(R.id.btnCancel).performClick()
        // Idling past the cancelled 2 minutes shows that no pause fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        assertTrue(Play.playing("Long Tone"))

        timer = sheet()
        timer.findViewById<View>(R.id.m15).performClick()
        timer.findViewById<View>(R.id.btnSet).performClick()
        // The 15-minute choice leaves between 14 and 15 minutes.
        assertTrue(AppHost.idleUntil { MusicPlayerRemote.timeLeft() in 14 * 60_000..15 * 60_000 })
        // Once the main looper has run through the 15 minutes, playback is paused and time left is
        // back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        assertTrue(AppHost.idleUntil { !service.getIsPlaying() })
        assertEquals(0L, MusicPlayerRemote.timeLeft())
        // The position is frozen over 500 ms, and the song is still current: the timer pauses and
        // does not clear.
        val at = Play.position
        AppHost.idleUntil(500) { false }
        assertEquals(at, Play.position)
        assertEquals("Long Tone", service.getPresentAudio()?.title)
    }

    @Test
    fun theNotificationButtonsControlPlayback() {
        Play.writeSong("Long Tone", 20)
        val main = Play.start()
        Play.tapTrack(main, "Long Tone")
        assertTrue(Play.playing("Long Tone"))
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
        // The notification is looked up by the service's id, and it is null once removed.
        fun note(): Notification? = notifications.getNotification(MusicService.NOTIFICATION_ID)
        // the system delivers the tapped button's intent to the service
        fun press(button: Int) {
            // Clearing first makes nextStartedService the intent the action just sent. That intent
            // is then passed to onStartCommand by hand so the service acts on it.
            shadowOf(AppHost.app).clearStartedServices()
            note()!!.actions[button].actionIntent.send()
            service.onStartCommand(shadowOf(AppHost.app).nextStartedService, 0, 1)
        }
        assertEquals("Long Tone", note()!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // Action 1 is play/pause, and its title switches between "Pause" and "Play".
        assertTrue(AppHost.idleUntil { note()!!.actions[1].title == "Pause" })

        press(1)
        assertTrue(AppHost.idleUntil { !service.getIsPlaying() && note()!!.actions[1].title == "Play" })
        press(1)
        assertTrue(Play.playing("Long Tone"))
        // Action 2 skips forward and action 0 goes back, and the title follows the song.
        press(2)
        assertTrue(Play.playing("Morning Walk"))
        assertEquals("Morning Walk", note()!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        press(0)
        assertTrue(Play.playing("Long Tone"))
        // Action 3 stops playback and removes the notification but leaves the queue whole.
        press(3)
        assertTrue(AppHost.idleUntil { !service.getIsPlaying() })
        assertNull(note())
        assertEquals(library, Play.queue())
    }

    @Test
    fun theQueueIsSavedOnExitAndRestoredPausedAtTheNextStart() {
        Play.writeSong("Long Tone", 20)
        var main = Play.start()
        Play.tapTrack(main, "Long Tone")
        assertTrue(Play.playing("Long Tone"))
        // Destroying the main screen and then stopping playback is the exit that saves the queue.
        Play.main.pause().stop().destroy()
        Play.stop()

        // At the next start the saved queue comes back at index 3, paused, and the mini player
        // shows it.
        main = Play.start()
        assertTrue(AppHost.idleUntil { service.getPresentAudio()?.title == "Long Tone" })
        assertEquals(library, Play.queue())
        assertEquals(3, service.getCurrentPos())
        assertFalse(service.getIsPlaying())
        assertTrue(AppHost.idleUntil { main.miniPlayer<TextView>(R.id.txtTitleBot).text.toString() == "Long Tone" })
        // The mini player's play button resumes the restored song.
        main.miniPlayer<View>(R.id.btnPlay).performClick()
        assertTrue(Play.playing("Long Tone"))
    }

    @Test
    fun theEqualizerButtonHandsThePlayersAudioSessionToTheEffectPanel() {
        val main = Play.start()
        Play.tapTrack(main, "Blue Evening")
        assertTrue(Play.playing("Blue Evening"))
        // the system's effect panel
        val panel = ComponentName("com.android.musicfx", "com.android.musicfx.ControlPanelEffect")
        // The panel activity is registered with a filter for the effect action so that the intent
        // has an activity to resolve to.
        shadowOf(main.packageManager).addActivityIfNotPresent(panel)
        shadowOf(main.packageManager).addIntentFilterForActivity(panel,
            IntentFilter(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val player = openPlayer(main)
        player.findViewById<View>(R.id.btnEqualizer).performClick()
        // The equalizer button starts the panel for a result.
        val started = shadowOf(player).nextStartedActivityForResult
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, started.intent.action)
        // The default 0 would fail the check below, so the session id must really be in the intent
        // and match the service's.
        val session = started.intent.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, 0)
        assertTrue(session > 0)
        assertEquals(service.getMediaSessionId(), session)
        assertEquals(main.packageName, started.intent.getStringExtra(AudioEffect.EXTRA_PACKAGE_NAME))
    }
}
