/*
 * Tests SearchFragment, opened from the search bar at the head of MainActivity's track list,
 * against the five songs and one stored playlist. openSearch resets the cached database, stores
 * the Evening Mix playlist, moves the pager to the tracks tab, taps the search bar and waits until
 * the track and playlist results are filled. Results are read through names, which taps a tab's
 * chip before reading that tab's list. type sets the query and then idles a fixed time so the
 * filtering can run. The tests check matching, highlighting, playback, and that each kind of
 * result opens its own screen.
 */
package com.calnorel.mymusicfpeapp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calnorel.mymusicfpeapp.database.PlaylistDatabase
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.Playlist
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.main.album.AlbumViewActivity
import com.calnorel.mymusicfpeapp.ui.main.artist.ArtistViewActivity
import com.calnorel.mymusicfpeapp.ui.main.playlist.PlaylistViewActivity
import com.calnorel.mymusicfpeapp.ui.search.SearchFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * Searching the local library (SearchFragment over MainActivity's pager). The library:
 * tracks Morning Walk, Blue Morning (album First Light), Blue Evening (Night Songs), all by Aria
 * Tones; Red Sky, Harbor Lights (Harbor) by Cobalt Waves; and a playlist, Evening Mix.
 */
@RunWith(RobolectricTestRunner::class)
class LocalSearchTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppHost.startServer() }
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()

        /** Each result tab: its chip, its list and the name in its rows. */
        val TRACKS = Triple(R.id.txtTrack, R.id.rcvTrack, R.id.txtTitle)
        val ALBUMS = Triple(R.id.txtAlbum, R.id.rcvAlbum, R.id.txtArtistName)
        val ARTISTS = Triple(R.id.txtArtist, R.id.rcvArtist, R.id.txtArtistName)
        val PLAYLISTS = Triple(R.id.txtPlaylist, R.id.rcvPlaylist, R.id.txtNamePlaylist)
    }

    /**
     * Both are set in openSearch before every test.
     */
    private lateinit var main: MainActivity
    private lateinit var search: SearchFragment

    /** From the app's start, with one playlist stored: the Track tab, then the search bar heading its list. */
    @Before
    fun openSearch() {
        AppHost.prepareDevice()
        ReflectionHelpers.setStaticField(PlaylistDatabase::class.java, "INSTANCE", null) // a new process's database
        // Stored before MainActivity starts, so the first playlist load already includes it.
        runBlocking { PlaylistDatabase.getDatabase(AppHost.app).audioFileDao().insertPlaylist(Playlist(name = "Evening Mix")) }
        main = AppHost.launchUntil(MainActivity::class.java).get()
        // Tab index 2 is the tracks page, whose fragment tag is f2.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()
        AppHost.idleUntil { main.findViewById<ViewPager2>(R.id.viewPager).currentItem == 2 }
        val tracks = main.supportFragmentManager.findFragmentByTag("f2")!!.requireView().findViewById<RecyclerView>(R.id.rcvList)
        // More than one row means the search bar row plus at least one song.
        AppHost.idleUntil { (tracks.adapter?.itemCount ?: 0) > 1 }
        AppHost.row(tracks, 0).findViewById<View>(R.id.viewSearch).performClick()
        AppHost.idleUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SearchFragment }
        search = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as SearchFragment
        // Waits for all five tracks and the playlist, so each test starts from the full,
        // unfiltered results.
        AppHost.idleUntil { names(TRACKS).size == 5 && names(PLAYLISTS).size == 1 }
    }

    private fun type(text: String) {
        search.requireView().findViewById<EditText>(R.id.edtSearch).setText(text)
        // A fixed idle of 100 with a never-true condition, so the filtering triggered by the text
        // change has run before results are read.
        AppHost.idleUntil(100) { false }
    }

    /** The names a result tab lists, after tapping its chip. */
    private fun names(tab: Triple<Int, Int, Int>): List<String> {
        search.requireView().findViewById<View>(tab.first).performClick()
        val list = search.requireView().findViewById<RecyclerView>(tab.second)
        // A list with no adapter yet counts as having no rows.
        return (0 until (list.adapter?.itemCount ?: 0)).map { AppHost.row(list, it).findViewById<TextView>(tab.third).text.toString() }
    }

    private fun tapFirst(tab: Triple<Int, Int, Int>) {
        // Called for its chip tap, so the tab's list is showing before its first row is clicked.
        names(tab)
        AppHost.row(search.requireView().findViewById(tab.second), 0).performClick()
        // Waits until an activity start is recorded; the caller then takes it with
        // nextStartedActivity.
        AppHost.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
    }

    @Test
    fun typingATitleListsThatTrackHighlightedAndTappingItPlaysIt() {
        type("red sky")
        assertEquals(listOf("Red Sky"), names(TRACKS))
        val title = AppHost.row(search.requireView().findViewById(R.id.rcvTrack), 0).findViewById<TextView>(R.id.txtTitle).text as Spanned
        val mark = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        // The one highlight span runs 0 to 7, the whole of Red Sky, although the query was typed
        // in lower case.
        assertEquals(0 to 7, title.getSpanStart(mark) to title.getSpanEnd(mark))

        // the service tells the screens when it starts playing (the tones are short: they soon end)
        val playing = mutableListOf<Boolean>()
        // Registered before the tap so the broadcast sent when playback starts is caught.
        AppHost.app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { playing += i.getBooleanExtra("IS_PLAYING", false) }
        }, IntentFilter("UPDATE_PLAYBACK_STATUS"), Context.RECEIVER_NOT_EXPORTED)
        AppHost.row(search.requireView().findViewById(R.id.rcvTrack), 0).performClick()
        // Waits for any true ever received rather than the current state, since the short songs
        // may already have ended.
        assertTrue(AppHost.idleUntil { true in playing })
        assertEquals("Red Sky", MusicPlayerRemote.presentAudioModel?.title)
        assertEquals("Red Sky", search.requireView().findViewById<TextView>(R.id.txtTitleBot).text)

        // the other results open as in their tabs
        type("harbor"); tapFirst(ALBUMS)
        assertEquals(AlbumViewActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        type("cobalt"); tapFirst(ARTISTS)
        assertEquals(ArtistViewActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        type("mix"); tapFirst(PLAYLISTS)
        assertEquals(PlaylistViewActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    /** A name matches where it holds the typed text anywhere, in any case; no text lists all. */
    @Test
    fun matchingRule() {
        fun all() = listOf(TRACKS, ALBUMS, ARTISTS, PLAYLISTS).map { names(it).toSet() }
        type("EVEN")
        // EVEN matches Blue Evening and Evening Mix despite the case; no album or artist name
        // holds it.
        assertEquals(listOf(setOf("Blue Evening"), setOf(), setOf(), setOf("Evening Mix")), all())
        type("harbor")
        assertEquals(listOf(setOf("Harbor Lights"), setOf("Harbor"), setOf(), setOf()), all())
        type("ue eve") // within and across words
        // The space is part of the query, so ue eve must span the end of Blue and the start of
        // Evening.
        assertEquals(listOf(setOf("Blue Evening"), setOf(), setOf(), setOf()), all())
        type("morn")
        assertEquals(setOf("Morning Walk", "Blue Morning"), names(TRACKS).toSet())
        type("")
        // Empty text lists everything: 5 tracks, 3 albums, 2 artists and 1 playlist.
        assertEquals(listOf(5, 3, 2, 1), all().map { it.size })
    }
}
