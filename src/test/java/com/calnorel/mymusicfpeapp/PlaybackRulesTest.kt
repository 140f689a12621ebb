/*
 * Checks repeat modes, next and previous wrapping, and shuffle queue edits with the
 * DeviceAudioTrack shadow installed. Each test starts the app through Play.start and taps a song
 * in the Track tab, which loads the whole library as the queue in title order. It then acts only
 * through MusicPlayerRemote and the saved preferences, reading the results back from the bound
 * service. Play.stop destroys the service after each test.
 */
package com.calnorel.mymusicfpeapp

import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.utils.Constant
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules the playback jobs rest on, on the queue a track tap loads (the stand-in library:
 * Blue Evening 2 s, Blue Morning 1.5 s, Harbor Lights 1 s, Morning Walk 1.2 s, Red Sky 1.8 s, and
 * where a song must last, a 20 s one the test writes), driven through MusicPlayerRemote as the
 * screens drive it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceAudioTrack::class])
class PlaybackRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppHost.startServer() }
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    @After fun end() = Play.stop()

    private val service get() = Play.service

    /** Lets the current song run from [ms] before its end. */
    private fun nearEnd(ms: Long = 300) {
        // For Red Sky, 1,800 ms, this seeks to 1,500, so the end comes 300 ms later.
        MusicPlayerRemote.seekTo(service.getPresentAudio()!!.duration - ms)
    }

    @Test
    fun eachRepeatModeDecidesWhatPlaysWhenASongEnds() {
        val main = Play.start()
        ShPrefUtils.saveRepeatMode(main, Constant.REPEAT_MODE_ALL)
        // Red Sky is last in title order, at queue position 4.
        Play.tapTrack(main, "Red Sky")
        assertTrue(Play.playing("Red Sky"))
        nearEnd()
        // REPEAT_MODE_ALL wraps from the last song to the first.
        assertTrue(Play.playing("Blue Evening"))
        assertEquals(0, service.getCurrentPos())

        ShPrefUtils.saveRepeatMode(main, Constant.REPEAT_MODE_ONE)
        // Counts the earlier announcements, so one more proves the song was started again.
        val plays = Play.announced().count { it == "Blue Evening" }
        nearEnd()
        assertTrue(AppHost.idleUntil { Play.announced().count { it == "Blue Evening" } > plays && service.getIsPlaying() })
        assertEquals(0, service.getCurrentPos())

        ShPrefUtils.saveRepeatMode(main, Constant.REPEAT_MODE_OFF)
        nearEnd()
        // With repeat off, Blue Evening moves on to Blue Morning.
        assertTrue(Play.playing("Blue Morning"))
        MusicPlayerRemote.playSongAt(4)
        assertTrue(Play.playing("Red Sky"))
        val announced = Play.announced().size
        nearEnd()
        // At the last song with repeat off, playback stops with the position at least 1,790 of Red
        // Sky's 1,800 ms.
        assertTrue(AppHost.idleUntil { !service.getIsPlaying() && Play.position >= 1_790 })
        // 300 ms of idling must bring no new announcement and no move.
        AppHost.idleUntil(300) { false }
        assertEquals(announced, Play.announced().size)
        assertEquals(4, service.getCurrentPos())
    }

    @Test
    fun nextWrapsFromTheLastSongAndPreviousRestartsTheFirst() {
        // "A Long Tone" sorts first in the queue, and 20 s is long enough to seek 5 s in.
        Play.writeSong("A Long Tone", 20)
        val main = Play.start()
        Play.tapTrack(main, "Red Sky")
        assertTrue(Play.playing("Red Sky"))
        // Next from the last song, position 5, wraps to position 0.
        MusicPlayerRemote.playNextSong()
        assertTrue(Play.playing("A Long Tone"))
        assertEquals(0, service.getCurrentPos())
        MusicPlayerRemote.seekTo(5_000)
        assertTrue(AppHost.idleUntil { Play.position >= 5_000 })
        // Previous, 5 s into the first song, restarts it: the position drops below 1 s and the
        // song stays at 0.
        MusicPlayerRemote.playPreSong()
        assertTrue(AppHost.idleUntil { service.getIsPlaying() && Play.position < 1_000 })
        assertEquals("A Long Tone", service.getPresentAudio()?.title)
        assertEquals(0, service.getCurrentPos())
    }

    @Test
    fun inShuffleModeRemovingOrMovingAQueueItemKeepsTheUnshuffledOrder() {
        Play.writeSong("Long Tone", 20)
        val main = Play.start()
        // Shuffle is on before the tap, so the tap builds a shuffled queue with the tapped song at
        // 0.
        ShPrefUtils.setIsShuffle(main, true)
        Play.tapTrack(main, "Long Tone")
        assertTrue(Play.playing("Long Tone"))
        assertEquals("Long Tone", Play.queue()[0])

        // the queue screen hands on the new play order after a remove, then after a drag
        val removed = ArrayList(service.getListQueue()).apply { removeAt(2) }
        // The title removed from the play order, kept for the unshuffled check.
        val gone = Play.queue()[2]
        MusicPlayerRemote.updateQueueMusic(removed)
        // removeAt(1) then add(3) moves that item from position 1 to position 3 of the five-song
        // list.
        val moved = ArrayList(service.getListQueue()).apply { add(3, removeAt(1)) }
        MusicPlayerRemote.updateQueueMusic(moved)
        assertEquals(moved.map { it.title }, Play.queue())
        // The playing song stays at position 0 through both edits.
        assertEquals(0, service.getCurrentPos())

        // restoreList returns to title order: the removed song stays out, the move is not kept,
        // and the current song plays on.
        MusicPlayerRemote.restoreList()
        assertEquals(listOf("Blue Evening", "Blue Morning", "Harbor Lights", "Long Tone", "Morning Walk", "Red Sky") - gone, Play.queue())
        assertTrue(Play.playing("Long Tone"))
    }
}
