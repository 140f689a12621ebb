/*
 * Opens AlbumViewActivity and ArtistViewActivity from rows of MainActivity's Albums and Artists
 * tabs, and sorts the songs inside them. Also drives the artist/album menu sheet for play, play
 * next, add to queue and add to a playlist. Row 0 of both tabs is a header, so the named albums
 * and artists start at row 1. Queue effects are read from MusicPlayerRemote through
 * LibraryHost.queue; playlist effects are read from the database with until, since the inserts
 * finish later.
 */
package com.calnorel.mymusicfpeapp

import androidx.recyclerview.widget.RecyclerView
import com.calnorel.mymusicfpeapp.AppHost.row
import com.calnorel.mymusicfpeapp.LibraryHost.ALBUMS
import com.calnorel.mymusicfpeapp.LibraryHost.ARTISTS
import com.calnorel.mymusicfpeapp.LibraryHost.dialog
import com.calnorel.mymusicfpeapp.LibraryHost.sheet
import com.calnorel.mymusicfpeapp.LibraryHost.sortBy
import com.calnorel.mymusicfpeapp.LibraryHost.tabList
import com.calnorel.mymusicfpeapp.LibraryHost.tap
import com.calnorel.mymusicfpeapp.LibraryHost.titles
import com.calnorel.mymusicfpeapp.LibraryHost.until
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetAddPlaylistMulti
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetMoreArtist
import com.calnorel.mymusicfpeapp.ui.main.album.AlbumViewActivity
import com.calnorel.mymusicfpeapp.ui.main.artist.ArtistViewActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Album and artist views opened from their tabs, and the album/artist menu. */
@RunWith(RobolectricTestRunner::class)
class LibraryViewsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = LibraryHost.startServer()
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    @Before fun fresh() = LibraryHost.fresh()

    @Test
    fun albumRowOpensTheAlbumWithItsSongsSortedInPlace() {
        val main = LibraryHost.launchWithSongs()
        // Albums in the order their first song is listed: Night Songs, First Light, Harbor.
        tap(row(tabList(main, ALBUMS), 2))
        val album = AppHost.next(main, AlbumViewActivity::class.java).get()
        val songs = album.findViewById<RecyclerView>(R.id.rcvList)
        assertEquals(listOf("Blue Morning", "Morning Walk"), titles(songs))
        // Sorting inside the album view reorders only that list; Morning Walk is the shorter of
        // the two.
        sortBy(album, R.id.btnDuration)
        assertEquals(listOf("Morning Walk", "Blue Morning"), titles(songs))
    }

    @Test
    fun artistRowOpensTheArtistWithSongsAndAlbums() {
        val main = LibraryHost.launchWithSongs()
        // Row 1 is Aria Tones, the first artist, whose three songs are listed by title.
        tap(row(tabList(main, ARTISTS), 1))
        val artist = AppHost.next(main, ArtistViewActivity::class.java).get()
        val songs = artist.findViewById<RecyclerView>(R.id.rcvList)
        assertEquals(listOf("Blue Evening", "Blue Morning", "Morning Walk"), titles(songs))
        sortBy(artist, R.id.btnDuration)
        assertEquals(listOf("Morning Walk", "Blue Morning", "Blue Evening"), titles(songs))
        val albums = artist.findViewById<RecyclerView>(R.id.rcvAlbum)
        // Aria Tones' songs lie on two albums, and the first of them holds one song.
        assertEquals(2, albums.adapter!!.itemCount)
        tap(row(albums, 0))
        val album = AppHost.next(artist, AlbumViewActivity::class.java).get()
        assertEquals(1, album.findViewById<RecyclerView>(R.id.rcvList).adapter!!.itemCount)
    }

    @Test
    fun artistAndAlbumMenusPlayQueueAndAddAllToAPlaylist() {
        val main = LibraryHost.launchWithSongs()
        // Artists: Aria Tones, Cobalt Waves. Albums: Night Songs, First Light, Harbor.
        fun menu(tab: Int, position: Int, button: Int) {
            tap(row(tabList(main, tab), position).findViewById(R.id.btnMore))
            tap(sheet<BottomSheetMoreArtist>(main).requireView().findViewById(button))
        }
        // Artist row 2 is Cobalt Waves: add to queue appends its two songs to the empty queue.
        menu(ARTISTS, 2, R.id.btnAddQueue)
        assertEquals(listOf("Harbor Lights", "Red Sky"), LibraryHost.queue)
        // Album row 1 is Night Songs: play next inserts Blue Evening right after Harbor Lights,
        // ahead of Red Sky.
        menu(ALBUMS, 1, R.id.btnPlayNext)
        assertEquals(listOf("Harbor Lights", "Blue Evening", "Red Sky"), LibraryHost.queue)
        // Album row 2 is First Light: play replaces the whole queue with its two songs.
        menu(ALBUMS, 2, R.id.btnPlay)
        assertEquals(listOf("Blue Morning", "Morning Walk"), LibraryHost.queue)

        // Creating a playlist from the sheet stores it with all three Aria Tones songs.
        menu(ARTISTS, 1, R.id.btnAddPlaylist)
        tap(sheet<BottomSheetAddPlaylistMulti>(main).requireView().findViewById(R.id.btnCreatePlaylist))
        tap(dialog("Aria").findViewById(R.id.btnSave))
        // singleOrNull keeps polling until exactly one playlist exists and it holds three songs.
        until("playlist") { LibraryHost.db { getAllPlaylistsWithAudios() }.singleOrNull()?.audioFiles?.size == 3 }
        val playlist = LibraryHost.db { getAllPlaylistsWithAudios() }.single()
        assertEquals("Aria", playlist.playlist.name)
        assertEquals(setOf("Blue Evening", "Blue Morning", "Morning Walk"), playlist.audioFiles.map { it.title }.toSet())
        // Album row 3 is Harbor: tapping the existing playlist adds its two songs, so 3 + 2 = 5.
        menu(ALBUMS, 3, R.id.btnAddPlaylist)
        tap(row(sheet<BottomSheetAddPlaylistMulti>(main).requireView().findViewById(R.id.rcvPlaylist), 0))
        until("added") { LibraryHost.db { getAllPlaylistsWithAudios() }.single().audioFiles.size == 5 }
    }
}
