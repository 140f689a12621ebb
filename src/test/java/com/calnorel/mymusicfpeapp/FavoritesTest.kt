/*
 * Drives the favourites feature through real screens under Robolectric. One test marks and unmarks
 * the playing song from PlayerActivity; the other fills FavoriteViewActivity through
 * AddMultiActivity, sorts it and clears it. Every step goes through LibraryHost's tap, which
 * clicks and then lets the looper settle. The database is checked by reading the favourites
 * LiveData with live and polling with until, because the writes land later. The companion starts
 * the server once per class, and fresh gives each test restored music files and a new database, so
 * both tests begin with no favourites.
 */
package com.calnorel.mymusicfpeapp

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calnorel.mymusicfpeapp.AppHost.row
import com.calnorel.mymusicfpeapp.LibraryHost.PLAYLISTS
import com.calnorel.mymusicfpeapp.LibraryHost.TRACKS
import com.calnorel.mymusicfpeapp.LibraryHost.db
import com.calnorel.mymusicfpeapp.LibraryHost.dialog
import com.calnorel.mymusicfpeapp.LibraryHost.live
import com.calnorel.mymusicfpeapp.LibraryHost.sheet
import com.calnorel.mymusicfpeapp.LibraryHost.tabList
import com.calnorel.mymusicfpeapp.LibraryHost.tap
import com.calnorel.mymusicfpeapp.LibraryHost.titles
import com.calnorel.mymusicfpeapp.LibraryHost.until
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetMore
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetPlaylist
import com.calnorel.mymusicfpeapp.ui.add_multi.AddMultiActivity
import com.calnorel.mymusicfpeapp.ui.main.playlist.FavoriteViewActivity
import com.calnorel.mymusicfpeapp.ui.player.PlayerActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Favourites: the player's button and the favourites view (adding, sorting, clearing). */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    companion object {
        /**
         * Starts the shared server once for the class over a restored copy of the music;
         * AppHost.stopServer tears it down after the last test.
         */
        @BeforeClass @JvmStatic fun server() = LibraryHost.startServer()
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    @Before fun fresh() = LibraryHost.fresh()

    /**
     * Read anew on every access: each use runs getAllFavoriteSongs, observes the LiveData until it
     * has a value and maps the rows to titles, so the property can be polled inside until.
     */
    private val favourites get() = live(db { getAllFavoriteSongs() }).map { it.title }

    @Test
    fun playerButtonAddsThenRemovesThePlayingSong() {
        val main = LibraryHost.launchWithSongs()
        // Queued, not played: the one-second songs would move on while playing.
        tap(row(tabList(main, TRACKS), 2).findViewById(R.id.btnMore))
        // Row 0 of the track list is a header (six rows for five songs), so row 2 is the second
        // song in title order, Blue Morning, as the title assertion below confirms.
        tap(sheet<BottomSheetMore>(main).requireView().findViewById(R.id.btnAddQueue))
        tap(main.findViewById(R.id.bottomSong))
        val player = AppHost.next(main, PlayerActivity::class.java).get()
        assertEquals("Blue Morning", player.findViewById<TextView>(R.id.txtTitle).text.toString())
        // The same button toggles: the first tap stores the playing song and the second removes
        // it, and each change is awaited because the write is not immediate.
        tap(player.findViewById(R.id.btnFavorite))
        until("favourite") { favourites == listOf("Blue Morning") }
        tap(player.findViewById(R.id.btnFavorite))
        until("unfavourite") { favourites.isEmpty() }
    }

    @Test
    fun favouritesViewAddsSeveralSortsAndClears() {
        val main = LibraryHost.launchWithSongs()
        // PLAYLISTS is pager position 5, found by its fragment tag; the tab's view is kept so its
        // favourites count can be checked after the adds.
        val tab = LibraryHost.page<Fragment>(main, PLAYLISTS).requireView()
        tap(tab.findViewById(R.id.btnFav))
        val view = AppHost.next(main, FavoriteViewActivity::class.java).get()
        tap(view.findViewById(R.id.btnAdd))
        val add = AppHost.next(view, AddMultiActivity::class.java).get()
        // Waits for all five songs to load before select-all, since selecting earlier would add
        // fewer.
        until("songs") { add.findViewById<RecyclerView>(R.id.rcvList).adapter!!.itemCount == 5 }
        tap(add.findViewById(R.id.btnSelectAll))
        tap(add.findViewById(R.id.btnAddNow))
        // Robolectric does not deliver activity results by itself: returnResult waits for
        // AddMultiActivity to finish and hands its result to the favourites view, which then
        // stores the songs.
        LibraryHost.returnResult(add, view)

        val songs = view.findViewById<RecyclerView>(R.id.rcvList)
        until("favourites") { songs.adapter!!.itemCount == 5 }
        // The label only has to start with the number and a space, so any wording after the 5
        // passes.
        until("tab count") { tab.findViewById<TextView>(R.id.txtNumberFav).text.startsWith("5 ") }
        LibraryHost.sortBy(view, R.id.btnDuration)
        // Sorted by duration, shortest first, which is the same order the track list gives.
        assertEquals(listOf("Harbor Lights", "Morning Walk", "Blue Morning", "Red Sky", "Blue Evening"), titles(songs))
        // a favourite's menu has no favourite button
        tap(row(songs, 0).findViewById(R.id.btnMore))
        assertEquals(View.GONE, sheet<BottomSheetMore>(view).requireView().findViewById<View>(R.id.btnFavorite).visibility)

        // The screen's own menu clears all favourites: the sheet's delete opens a confirmation
        // dialog, and that dialog's own btnDelete confirms.
        tap(view.findViewById(R.id.btnMore))
        tap(sheet<BottomSheetPlaylist>(view).requireView().findViewById(R.id.btnDelete))
        tap(dialog().findViewById(R.id.btnDelete))
        // Both the stored favourites and the shown list must be empty, so the screen has to
        // refresh as well as the database.
        until("cleared") { favourites.isEmpty() && songs.adapter!!.itemCount == 0 }
    }
}
