/*
 * Covers loading the device's music into MainActivity's tabs. The first test starts without the
 * audio permission, grants it, and feeds the permission callback by hand; it then adds a file and
 * pulls to refresh. The other two tests drive sorting through BottomSheetSort and through
 * AppViewModel directly. Row counts include one header row per list, so five songs give six track
 * rows. fresh gives each test restored files and a new database, so the file copied in the first
 * test does not carry over.
 */
package com.calnorel.mymusicfpeapp

import android.Manifest
import com.calnorel.mymusicfpeapp.AppHost.row
import com.calnorel.mymusicfpeapp.LibraryHost.ALBUMS
import com.calnorel.mymusicfpeapp.LibraryHost.ARTISTS
import com.calnorel.mymusicfpeapp.LibraryHost.TRACKS
import com.calnorel.mymusicfpeapp.LibraryHost.tabList
import com.calnorel.mymusicfpeapp.LibraryHost.tap
import com.calnorel.mymusicfpeapp.LibraryHost.titles
import com.calnorel.mymusicfpeapp.LibraryHost.until
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetSort
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.main.track.TrackFragment
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The device's music filling the Tracks, Artists and Albums tabs, and sorting the track list. */
@RunWith(RobolectricTestRunner::class)
class LibraryScanTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = LibraryHost.startServer()
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    @Before fun fresh() = LibraryHost.fresh()

    /**
     * Adapter rows of a tab, header included.
     */
    private fun rows(main: MainActivity, tab: Int) = tabList(main, tab).adapter!!.itemCount

    @Test
    fun permissionAndScanFillTheTabsAndPullToRefreshRescans() {
        AppHost.prepareDevice()
        shadowOf(AppHost.app).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val main = AppHost.launchUntil(MainActivity::class.java).get()
        val asked = shadowOf(main).lastRequestedPermission
        // The activity asked for permission on its own because the audio permission was denied;
        // request code 100 is reused below when answering.
        assertEquals(100, asked.requestCode)
        assertTrue(Manifest.permission.READ_MEDIA_AUDIO in asked.requestedPermissions)
        LibraryHost.settle()
        // While the permission is denied the track list has no rows at all, not even its header.
        assertEquals(0, rows(main, TRACKS))

        shadowOf(AppHost.app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // Robolectric does not answer the request, so the callback is called directly with one
        // grant (0) for each of the two requested permissions.
        main.onRequestPermissionsResult(100, asked.requestedPermissions, intArrayOf(0, 0))
        until("tabs") { rows(main, ALBUMS) > 0 }
        // The default order is by title, A to Z.
        assertEquals(listOf("Blue Evening", "Blue Morning", "Harbor Lights", "Morning Walk", "Red Sky"), titles(tabList(main, TRACKS)))
        // A header row above 2 artists and 3 albums.
        assertEquals(3, rows(main, ARTISTS))
        assertEquals(4, rows(main, ALBUMS))

        // Copying one song into a new artist and album folder raises each count by one after the
        // rescan: tracks 6 to 7, artists 3 to 4, albums 4 to 5.
        File(LibraryHost.music, "Cobalt Waves/Harbor/Red Sky.wav").copyTo(File(LibraryHost.music, "Dune/Sand/Sea Breeze.wav"))
        LibraryHost.pullToRefresh(LibraryHost.page<TrackFragment>(main, TRACKS).requireView().findViewById(R.id.layoutRefresh))
        until("rescan") { rows(main, ARTISTS) == 4 }
        assertEquals(7, rows(main, TRACKS))
        assertEquals(5, rows(main, ALBUMS))
    }

    @Test
    fun sortSheetOrdersTheTracksAndTheChoiceStaysForTheNextScan() {
        var main = LibraryHost.launchWithSongs()
        // Row 0 is the header that holds the sort button.
        tap(row(tabList(main, TRACKS), 0).findViewById(R.id.btnSort))
        val sheet = LibraryHost.sheet<BottomSheetSort>(main).requireView()
        tap(sheet.findViewById(R.id.btnDuration))
        assertEquals("SORT_BY_DURATION_ASC", ShPrefUtils.getTypeSort(main))
        assertEquals(listOf("Harbor Lights", "Morning Walk", "Blue Morning", "Red Sky", "Blue Evening"), titles(tabList(main, TRACKS)))
        // Tapping the same row again flips the direction from ascending to descending, and the
        // stored preference follows.
        tap(sheet.findViewById(R.id.btnDuration))
        assertEquals("SORT_BY_DURATION_DESC", ShPrefUtils.getTypeSort(main))
        val longestFirst = listOf("Blue Evening", "Red Sky", "Blue Morning", "Morning Walk", "Harbor Lights")
        assertEquals(longestFirst, titles(tabList(main, TRACKS)))

        // A second launch scans again, and the stored order is applied, so the list still reads
        // longest first.
        main = LibraryHost.launchWithSongs()
        assertEquals(longestFirst, titles(tabList(main, TRACKS)))
    }

    /** Each of the 14 orders, as the sheet applies it to the list and as the next scan asks for it. */
    @Test
    fun eachSortOrderSortsByItsFieldInItsDirection() {
        val main = LibraryHost.launchWithSongs()
        val viewModel = LibraryHost.viewModel(main)
        // Each sort field maps to a key: text fields are lowercased, so case is ignored; numbers
        // are compared as they are.
        val fields = mapOf<String, (AudioModel) -> Comparable<*>>(
            "TITLE" to { it.title!!.lowercase() }, "ARTIST" to { it.artist!!.lowercase() },
            "ALBUM" to { it.album!!.lowercase() }, "FILENAME" to { it.displayName!!.lowercase() },
            "DURATION" to { it.duration }, "DATE_ADDED" to { it.dateAdded }, "DATE_MODIFIED" to { it.dateModified })
        // Seven fields times two directions give the 14 orders.
        for ((field, of) in fields) for (dir in listOf("ASC", "DESC")) {
            val order = "SORT_BY_${field}_$dir"
            // Sorts the list already loaded in the view model, then stores the order so a fresh
            // AudioLoader scan uses it too; both lists are checked.
            viewModel.sortListTrack(order)
            LibraryHost.settle()
            ShPrefUtils.setTypeSort(main, order)
            for (songs in listOf(viewModel.listTrack.value!!, AudioLoader.getAllAudioFiles(main))) {
                @Suppress("UNCHECKED_CAST")
                val values = songs.map(of) as List<Comparable<Any>>
                // A list is in order when sorting its keys leaves it unchanged, so ties may come
                // in any order; the order name is the failure message.
                assertEquals(order, if (dir == "ASC") values.sorted() else values.sortedDescending(), values)
            }
        }
    }
}
