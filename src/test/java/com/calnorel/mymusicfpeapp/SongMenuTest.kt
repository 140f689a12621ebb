package com.calnorel.mymusicfpeapp

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import com.calnorel.mymusicfpeapp.AppHost.row
import com.calnorel.mymusicfpeapp.LibraryHost.ALBUMS
import com.calnorel.mymusicfpeapp.LibraryHost.ARTISTS
import com.calnorel.mymusicfpeapp.LibraryHost.TRACKS
import com.calnorel.mymusicfpeapp.LibraryHost.db
import com.calnorel.mymusicfpeapp.LibraryHost.dialog
import com.calnorel.mymusicfpeapp.LibraryHost.sheet
import com.calnorel.mymusicfpeapp.LibraryHost.tabList
import com.calnorel.mymusicfpeapp.LibraryHost.tap
import com.calnorel.mymusicfpeapp.LibraryHost.until
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetAddPlaylist
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetInfo
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetMore
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The menu of a song in the Tracks tab. Rows: 1 Blue Evening, 2 Blue Morning, 3 Harbor Lights, 4 Morning Walk, 5 Red Sky. */
@RunWith(RobolectricTestRunner::class)
class SongMenuTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = LibraryHost.startServer()
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    @Before fun fresh() = LibraryHost.fresh()

    private fun menu(main: MainActivity, song: Int): View {
        tap(row(tabList(main, TRACKS), song).findViewById(R.id.btnMore))
        return sheet<BottomSheetMore>(main).requireView()
    }

    private val favourites get() = db { getAllFavoriteSongs() }.let { LibraryHost.live(it) }.map { it.title }

    @Test
    fun playNextAndAddToQueue() {
        val main = LibraryHost.launchWithSongs()
        tap(menu(main, 1).findViewById(R.id.btnAddQueue))
        tap(menu(main, 5).findViewById(R.id.btnAddQueue))
        tap(menu(main, 3).findViewById(R.id.btnPlayNext))
        assertEquals(listOf("Blue Evening", "Harbor Lights", "Red Sky"), LibraryHost.queue)
    }

    @Test
    fun favouriteButtonAddsThenRemovesTheSong() {
        val main = LibraryHost.launchWithSongs()
        val sheet = menu(main, 2)
        tap(sheet.findViewById(R.id.btnFavorite))
        until("favourite") { favourites == listOf("Blue Morning") }
        tap(sheet.findViewById(R.id.btnFavorite))
        until("unfavourite") { favourites.isEmpty() }
    }

    @Test
    fun addToPlaylistCreatesOneThenAddsToTheChosenOne() {
        val main = LibraryHost.launchWithSongs()
        tap(menu(main, 1).findViewById(R.id.btnAddPlaylist))
        tap(sheet<BottomSheetAddPlaylist>(main).requireView().findViewById(R.id.btnCreatePlaylist))
        tap(dialog("Mix").findViewById(R.id.btnSave))
        until("playlist") { db { getAllPlaylistsWithAudios() }.size == 1 }

        tap(menu(main, 5).findViewById(R.id.btnAddPlaylist))
        val add = sheet<BottomSheetAddPlaylist>(main).requireView()
        tap(row(add.findViewById(R.id.rcvPlaylist), 0))
        tap(add.findViewById(R.id.btnFav))
        tap(add.findViewById(R.id.btnDone))
        until("added") { db { getAllPlaylistsWithAudios() }.single().audioFiles.size == 2 }
        assertEquals(setOf("Blue Evening", "Red Sky"), db { getAllPlaylistsWithAudios() }.single().audioFiles.map { it.title }.toSet())
        until("favourite") { favourites == listOf("Red Sky") }
    }

    @Test
    fun infoShowsTheDetailsAndShareSendsTheFile() {
        val main = LibraryHost.launchWithSongs()
        tap(menu(main, 5).findViewById(R.id.btnInfo))
        val info = sheet<BottomSheetInfo>(main).requireView()
        val file = File(LibraryHost.music, "Cobalt Waves/Harbor/Red Sky.wav")
        assertEquals("Harbor", info.findViewById<TextView>(R.id.txtAlbum).text.toString())
        assertEquals(file.absolutePath, info.findViewById<TextView>(R.id.txtPath).text.toString())
        assertEquals("28.17 KB", info.findViewById<TextView>(R.id.txtSize).text.toString())
        assertEquals("00:01", info.findViewById<TextView>(R.id.txtDuration).text.toString())
        assertEquals(main.getString(R.string.unknown), info.findViewById<TextView>(R.id.txtGenres).text.toString())

        tap(menu(main, 5).findViewById(R.id.btnShare))
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("audio/*", send.type)
        // The app's FileProvider serves the file under that address.
        main.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals("Red Sky.wav", it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(file.length(), it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
    }

    @Test
    fun deleteFromDeviceRemovesTheSongFromListsQueuePlaylistsAndFavourites() {
        val main = LibraryHost.launchWithSongs()
        tap(menu(main, 3).findViewById(R.id.btnAddQueue))
        tap(menu(main, 5).findViewById(R.id.btnAddQueue))
        tap(menu(main, 5).findViewById(R.id.btnAddPlaylist))
        tap(sheet<BottomSheetAddPlaylist>(main).requireView().findViewById(R.id.btnCreatePlaylist))
        tap(dialog("Mix").findViewById(R.id.btnSave))
        until("in playlist") { db { getAllPlaylistsWithAudios() }.singleOrNull()?.audioFiles?.size == 1 }
        val sheet = menu(main, 5)
        tap(sheet.findViewById(R.id.btnFavorite))
        until("favourite") { favourites == listOf("Red Sky") }
        tap(sheet.findViewById(R.id.btnDelete))
        tap(dialog().findViewById(R.id.btnDelete))
        until("deleted") { tabList(main, TRACKS).adapter!!.itemCount == 5 }
        assertFalse(File(LibraryHost.music, "Cobalt Waves/Harbor/Red Sky.wav").exists())
        assertEquals(listOf("Blue Evening", "Blue Morning", "Harbor Lights", "Morning Walk"), LibraryHost.titles(tabList(main, TRACKS)))
        assertEquals(listOf("Harbor Lights"), LibraryHost.queue)
        until("unfavourite") { favourites.isEmpty() }
        until("out of playlist") { db { getAllPlaylistsWithAudios() }.single().audioFiles.isEmpty() }
        // Harbor keeps Harbor Lights; the artists and albums stay.
        assertEquals(3, tabList(main, ARTISTS).adapter!!.itemCount)
        assertEquals(4, tabList(main, ALBUMS).adapter!!.itemCount)
        assertEquals(1, LibraryHost.viewModel(main).listAlbum.value!!.single { it.albumName == "Harbor" }.listTrack.size)
    }
}
