package com.calnorel.mymusicfpeapp

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calnorel.mymusicfpeapp.LibraryHost.page
import com.calnorel.mymusicfpeapp.LibraryHost.tap
import com.calnorel.mymusicfpeapp.LibraryHost.until
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetSort
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.main.album.AlbumFragment
import com.calnorel.mymusicfpeapp.ui.main.artist.ArtistFragment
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

    private fun list(main: MainActivity, tab: Int) = LibraryHost.tabList(main, tab)

    @Test
    fun permissionAndScanFillTheTabsAndPullToRefreshRescans() {
        AppHost.prepareDevice()
        shadowOf(AppHost.app).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val main = AppHost.launchUntil(MainActivity::class.java)
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(100, asked.requestCode)
        assertTrue(Manifest.permission.READ_MEDIA_AUDIO in asked.requestedPermissions)
        LibraryHost.settle()
        assertEquals(0, list(main, 2).adapter!!.itemCount)

        shadowOf(AppHost.app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        main.onRequestPermissionsResult(100, asked.requestedPermissions, intArrayOf(0, 0))
        until("tabs") { list(main, 4).adapter!!.itemCount > 0 }
        // Each list has a header row above the songs, artists and albums.
        assertEquals(listOf("Blue Evening", "Blue Morning", "Harbor Lights", "Morning Walk", "Red Sky"),
            LibraryHost.titles(list(main, 2)))
        assertEquals(3, list(main, 3).adapter!!.itemCount)
        assertEquals(4, list(main, 4).adapter!!.itemCount)

        File(LibraryHost.music, "Cobalt Waves/Harbor/Red Sky.wav").copyTo(File(LibraryHost.music, "Dune/Sand/Sea Breeze.wav"))
        LibraryHost.pullToRefresh(page<TrackFragment>(main, 2).requireView().findViewById(R.id.layoutRefresh))
        until("rescan") { list(main, 3).adapter!!.itemCount == 4 }
        assertEquals(7, list(main, 2).adapter!!.itemCount)
        assertEquals(5, list(main, 4).adapter!!.itemCount)
    }

    @Test
    fun sortSheetOrdersTheTracksAndTheChoiceStaysForTheNextScan() {
        var main = LibraryHost.launchWithSongs()
        tap(LibraryHost.row(list(main, 2), 0).findViewById(R.id.btnSort))
        val sheet = LibraryHost.sheet<BottomSheetSort>(main).requireView()
        tap(sheet.findViewById(R.id.btnDuration))
        assertEquals("SORT_BY_DURATION_ASC", ShPrefUtils.getTypeSort(main))
        assertEquals(listOf("Harbor Lights", "Morning Walk", "Blue Morning", "Red Sky", "Blue Evening"),
            LibraryHost.titles(list(main, 2)))
        tap(sheet.findViewById(R.id.btnDuration))
        assertEquals("SORT_BY_DURATION_DESC", ShPrefUtils.getTypeSort(main))
        val longestFirst = listOf("Blue Evening", "Red Sky", "Blue Morning", "Morning Walk", "Harbor Lights")
        assertEquals(longestFirst, LibraryHost.titles(list(main, 2)))

        main = LibraryHost.launchWithSongs()
        assertEquals(longestFirst, LibraryHost.titles(list(main, 2)))
    }

    /** Each of the 14 orders, as the sheet applies it to the list and as the next scan asks for it. */
    @Test
    fun eachSortOrderSortsByItsFieldInItsDirection() {
        val main = LibraryHost.launchWithSongs()
        val viewModel = LibraryHost.viewModel(main)
        val fields = mapOf<String, (com.calnorel.mymusicfpeapp.model.AudioModel) -> Comparable<*>?>(
            "TITLE" to { it.title!!.lowercase() }, "ARTIST" to { it.artist!!.lowercase() },
            "ALBUM" to { it.album!!.lowercase() }, "FILENAME" to { it.displayName!!.lowercase() },
            "DURATION" to { it.duration }, "DATE_ADDED" to { it.dateAdded }, "DATE_MODIFIED" to { it.dateModified })
        for ((field, of) in fields) for (dir in listOf("ASC", "DESC")) {
            val order = "SORT_BY_${field}_$dir"
            viewModel.sortListTrack(order)
            LibraryHost.settle()
            ShPrefUtils.setTypeSort(main, order)
            for (songs in listOf(viewModel.listTrack.value!!, AudioLoader.getAllAudioFiles(main))) {
                @Suppress("UNCHECKED_CAST")
                val values = songs.map(of) as List<Comparable<Any>>
                assertEquals(order, if (dir == "ASC") values.sorted() else values.sortedDescending(), values)
            }
        }
    }
}
