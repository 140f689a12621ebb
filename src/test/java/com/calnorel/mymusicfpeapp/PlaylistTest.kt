/*
 * Robolectric tests for playlists, covering creating, renaming and deleting them on the Playlists
 * tab, filling one through AddMultiActivity, removing songs from it, and the song counts the tab
 * shows. Each test starts from LibraryHost.fresh and launches with LibraryHost.launchWithSongs. It
 * acts through views or the view model, then checks both the screen and the stored rows read by
 * names(). Stored and shown changes arrive asynchronously, so checks poll with until, whose label
 * names the awaited state.
 */
package com.calnorel.mymusicfpeapp

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calnorel.mymusicfpeapp.AppHost.row
import com.calnorel.mymusicfpeapp.LibraryHost.PLAYLISTS
import com.calnorel.mymusicfpeapp.LibraryHost.db
import com.calnorel.mymusicfpeapp.LibraryHost.dialog
import com.calnorel.mymusicfpeapp.LibraryHost.sheet
import com.calnorel.mymusicfpeapp.LibraryHost.tabList
import com.calnorel.mymusicfpeapp.LibraryHost.tap
import com.calnorel.mymusicfpeapp.LibraryHost.titles
import com.calnorel.mymusicfpeapp.LibraryHost.until
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetMore
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetPlaylist
import com.calnorel.mymusicfpeapp.database.PlaylistEntity
import com.calnorel.mymusicfpeapp.ui.add_multi.AddMultiActivity
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.main.playlist.PlaylistViewActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The Playlists tab, the playlist view and AddMultiActivity. */
@RunWith(RobolectricTestRunner::class)
class PlaylistTest {
    /**
     * The server is started through LibraryHost but stopped through AppHost.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() = LibraryHost.startServer()
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    /**
     * Runs before every test, so each one begins with no playlists.
     */
    @Before fun fresh() = LibraryHost.fresh()

    private fun tab(main: MainActivity) = LibraryHost.page<Fragment>(main, PLAYLISTS).requireView()

    /**
     * The empty tab shows btnCreateNew and a non-empty one shows btnCreate, so the button is
     * chosen by the row count. The name dialog is then saved.
     */
    private fun create(main: MainActivity, name: String) {
        val button = if (tabList(main, PLAYLISTS).adapter!!.itemCount == 0) R.id.btnCreateNew else R.id.btnCreate
        tap(tab(main).findViewById(button))
        tap(dialog(name).findViewById(R.id.btnSave))
    }

    /**
     * Each stored playlist as its name and song count, e.g. listOf("Road" to 0) for one empty
     * playlist.
     */
    private fun names() = db { getAllPlaylistsWithAudioCount() }.map { it.playlist.name to it.audioCount }

    /**
     * Opens the menu sheet of the playlist row at [position] and returns its view.
     */
    private fun playlistMenu(main: MainActivity, position: Int): View {
        tap(row(tabList(main, PLAYLISTS), position).findViewById(R.id.btnMore))
        return sheet<BottomSheetPlaylist>(main).requireView()
    }

    @Test
    fun createRenameAndDeleteAPlaylist() {
        val main = LibraryHost.launchWithSongs()
        create(main, "Road")
        until("created") { tabList(main, PLAYLISTS).adapter!!.itemCount == 1 }
        assertEquals(listOf("Road" to 0), names())

        tap(playlistMenu(main, 0).findViewById(R.id.btnRename))
        tap(dialog("Trip").findViewById(R.id.btnSave))
        until("renamed") { names() == listOf("Trip" to 0) }
        // The stored rename and the shown row update separately, so each is awaited on its own.
        until("row") { row(tabList(main, PLAYLISTS), 0).findViewById<TextView>(R.id.txtNamePlaylist).text == "Trip" }

        tap(playlistMenu(main, 0).findViewById(R.id.btnDelete))
        tap(dialog().findViewById(R.id.btnDelete))
        until("deleted") { tabList(main, PLAYLISTS).adapter!!.itemCount == 0 }
        assertEquals(emptyList<Any>(), names())
    }

    @Test
    fun aNameAlreadyTakenIsRefused() {
        val main = LibraryHost.launchWithSongs()
        create(main, "Road")
        until("created") { tabList(main, PLAYLISTS).adapter!!.itemCount == 1 }
        // " Road " is refused like "Road", so names are compared after trimming the spaces.
        create(main, " Road ")
        assertEquals(main.getString(R.string.this_name_is_existed), ShadowToast.getTextOfLatestToast())
        create(main, "Trip")
        until("second") { tabList(main, PLAYLISTS).adapter!!.itemCount == 2 }
        // Renaming Trip to Road is refused the same way.
        tap(playlistMenu(main, 1).findViewById(R.id.btnRename))
        tap(dialog("Road").findViewById(R.id.btnSave))
        // Both refusals leave the stored names untouched.
        assertEquals(listOf("Road" to 0, "Trip" to 0), names())
    }

    @Test
    fun openAPlaylistAddSongsWithSearchAndSelectAllRemoveOneThenRenameAndDeleteIt() {
        val main = LibraryHost.launchWithSongs()
        create(main, "Road")
        until("created") { tabList(main, PLAYLISTS).adapter!!.itemCount == 1 }
        tap(row(tabList(main, PLAYLISTS), 0))
        val view = AppHost.next(main, PlaylistViewActivity::class.java).get()

        tap(view.findViewById(R.id.btnAdd))
        val add = AppHost.next(view, AddMultiActivity::class.java).get()
        val found = add.findViewById<RecyclerView>(R.id.rcvList)
        // "Long Tone" is not written in these tests, so five songs are offered.
        until("songs") { found.adapter!!.itemCount == 5 }
        add.findViewById<EditText>(R.id.edtSearch).setText("blue")
        // "blue" matches Blue Evening and Blue Morning, ignoring case.
        until("search") { found.adapter!!.itemCount == 2 }
        tap(add.findViewById(R.id.btnSelectAll))
        // Clearing the search shows all five again, and the selection made while filtered is kept.
        add.findViewById<EditText>(R.id.edtSearch).setText("")
        until("all songs") { found.adapter!!.itemCount == 5 }
        tap(row(found, titles(found).indexOf("Red Sky")))
        tap(add.findViewById(R.id.btnAddNow))
        // Hands the picker's result back to the playlist screen, which then shows the added songs.
        LibraryHost.returnResult(add, view)

        val songs = view.findViewById<RecyclerView>(R.id.rcvList)
        until("added") { songs.adapter!!.itemCount == 3 }
        assertEquals(setOf("Blue Evening", "Blue Morning", "Red Sky"), titles(songs).toSet())
        LibraryHost.sortBy(view, R.id.btnDuration)
        // By duration: Blue Morning 1.5 s, Red Sky 1.8 s, Blue Evening 2 s.
        assertEquals(listOf("Blue Morning", "Red Sky", "Blue Evening"), titles(songs))

        // Row 0 is Blue Morning after the sort, and removing it leaves two songs.
        tap(row(songs, 0).findViewById(R.id.btnMore))
        tap(sheet<BottomSheetMore>(view).requireView().findViewById(R.id.btnRemoveFromPlaylist))
        tap(dialog().findViewById(R.id.btnRemove))
        until("removed") { songs.adapter!!.itemCount == 2 }
        assertEquals(listOf("Road" to 2), names())

        // The view's own menu renames and deletes the playlist too.
        tap(view.findViewById(R.id.btnMore))
        tap(sheet<BottomSheetPlaylist>(view).requireView().findViewById(R.id.btnRename))
        tap(dialog("Trip").findViewById(R.id.btnSave))
        until("renamed") { view.findViewById<TextView>(R.id.txtArtist).text == "Trip" }
        tap(view.findViewById(R.id.btnMore))
        tap(sheet<BottomSheetPlaylist>(view).requireView().findViewById(R.id.btnDelete))
        tap(dialog().findViewById(R.id.btnDelete))
        // Deleting from the playlist's own screen closes that screen.
        assertTrue(view.isFinishing)
        until("deleted") { names().isEmpty() && tabList(main, PLAYLISTS).adapter!!.itemCount == 0 }
    }

    /** The counts the tab shows: an add of a song already there counts once, a removal drops it. */
    @Test
    fun songCountsFollowAddsAndRemovals() {
        val main = LibraryHost.launchWithSongs()
        val viewModel = LibraryHost.viewModel(main)
        // The tracks the view model lists, turned into the entities that addAudioToPlaylist takes.
        val songs = viewModel.listTrack.value!!.map {
            PlaylistEntity.AudioFile(it.id, it.title, it.artist, it.dateAdded, it.dateModified, it.album, it.duration, it.path, it.displayName)
        }
        viewModel.addPlaylist("Road")
        viewModel.addPlaylist("Empty")
        until("playlists") { names().size == 2 }
        val road = db { getAllPlaylistsWithAudioCount() }.first { it.playlist.name == "Road" }.playlist.playlistId
        // Four adds with the first song twice: the duplicate is counted once, giving 3.
        for (song in songs.take(3) + songs[0]) viewModel.addAudioToPlaylist(road, song)
        until("counts") { names() == listOf("Road" to 3, "Empty" to 0) }
        viewModel.removeAudioFromPlaylist(road, songs[1].audioFileId)
        until("removed") { names() == listOf("Road" to 2, "Empty" to 0) }
        // A pull to refresh makes the tab read the counts again, so its first row shows "2 …".
        LibraryHost.pullToRefresh(tab(main).findViewById(R.id.refresh))
        until("tab") { row(tabList(main, PLAYLISTS), 0).findViewById<TextView>(R.id.txtNumberSong).text.startsWith("2 ") }
    }
}
