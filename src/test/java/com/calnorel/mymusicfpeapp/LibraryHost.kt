/*
 * Shared helpers for the library, playlist and favourite tests: a temp music folder restored
 * before each test, launching MainActivity with its songs loaded, finding tab lists, sheets and
 * dialogs, and clicking with a settle afterwards. Tests call startServer once per class and fresh
 * before each test. fresh also clears PlaylistDatabase's cached instance, so the next getDatabase
 * opens a new database for the new application. Waiting is built on AppHost.idleUntil: until fails
 * with a named message when it times out, while settle always idles a fixed 300 with a condition
 * that never holds.
 */
package com.calnorel.mymusicfpeapp

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetSort
import com.calnorel.mymusicfpeapp.database.PlaylistDao
import com.calnorel.mymusicfpeapp.database.PlaylistDatabase
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files

/**
 * Test support for the library, playlist and favourite jobs: a copy of the stand-in music that a
 * test may delete from, MainActivity reached from the app's start, and the taps a user makes.
 */
object LibraryHost {
    /**
     * Created once per JVM and refilled by restoreMusic, so tests may add or delete files here
     * without touching AppHost.musicDir.
     */
    val music: File = Files.createTempDirectory("library-music").toFile()

    /** @BeforeClass: the server and media library over a fresh copy of the stand-in music. */
    fun startServer() {
        fresh()
        AppHost.startServer(music)
    }

    /** @Before: the songs back in place and a database of this test's own. */
    fun fresh() {
        restoreMusic()
        // The database instance is kept in a static field; each test's application gets its own.
        PlaylistDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    private fun restoreMusic() {
        // Deleting before copying removes files a test added and brings back deleted ones. Files
        // sorted by reversed name then get the base time plus i days, so each has a distinct day
        // and the last in that order is newest.
        music.deleteRecursively()
        AppHost.musicDir.copyRecursively(music)
        // Distinct modification days, in an order of their own (Red Sky newest).
        music.walk().filter { it.isFile }.sortedBy { it.name.reversed() }
            .forEachIndexed { i, f -> f.setLastModified(1_600_000_000_000L + i * 86_400_000L) }
    }

    /**
     * ViewModelProvider keyed by the activity returns the same AppViewModel instance the
     * activity's screens use.
     */
    fun viewModel(activity: FragmentActivity): AppViewModel = ViewModelProvider(activity)[AppViewModel::class.java]

    /** The song titles a list shows, top to bottom (rows with a txtTitle only). */
    fun titles(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount)
        .mapNotNull { AppHost.row(list, it).findViewById<TextView>(R.id.txtTitle)?.text?.toString() }

    /** The app started, with the five songs listed. */
    fun launchWithSongs(): MainActivity {
        val main = AppHost.startMain()
        // Six rows means the header row plus the five songs.
        until("tracks") { tabList(main, TRACKS).adapter!!.itemCount == 6 }
        return main
    }

    /**
     * Pager positions of MainActivity's tabs; page finds each by the tag f followed by this
     * number.
     */
    const val TRACKS = 2
    const val ARTISTS = 3
    const val ALBUMS = 4
    const val PLAYLISTS = 5

    /** The list of one of MainActivity's tabs. */
    fun tabList(main: MainActivity, tab: Int): RecyclerView =
        page<Fragment>(main, tab).requireView().findViewById(if (tab == PLAYLISTS) R.id.rcvPlaylist else R.id.rcvList)

    /**
     * Titles of the player's current queue, or an empty list when there is no queue.
     */
    val queue: List<String?> get() = MusicPlayerRemote.getListQueue().orEmpty().map { it.title }

    /** The dialog on top, with [name] typed into its text field when given. */
    fun dialog(name: String? = null): Dialog {
        // The newest dialog Robolectric recorded; the !! fails the test when none was shown.
        val dialog = ShadowDialog.getLatestDialog()!!
        name?.let { dialog.findViewById<EditText>(R.id.edtPlaylist).setText(it) }
        return dialog
    }

    /** The current value of a LiveData the DAO returns (observed forever while read). */
    fun <T> live(data: LiveData<T>): T {
        // An empty observer makes the LiveData active so the query runs; settle lets the value
        // arrive before it is read and the observer removed, and the final !! fails if it is still
        // null.
        val observer = Observer<T> {}
        data.observeForever(observer)
        settle()
        return data.value.also { data.removeObserver(observer) }!!
    }

    /**
     * Runs a suspend DAO call to completion on the test thread, against whichever database
     * getDatabase currently holds.
     */
    fun <T> db(query: suspend PlaylistDao.() -> T): T =
        runBlocking { PlaylistDatabase.getDatabase(AppHost.app).audioFileDao().query() }

    fun until(what: String, done: () -> Boolean) {
        // idleUntil returns false on timeout, and check turns that into an IllegalStateException
        // naming what was awaited.
        check(AppHost.idleUntil(done = done)) { "timed out waiting for $what" }
    }

    /**
     * With a never-true condition, idleUntil runs its whole 300, giving posted work and background
     * results time to land.
     */
    fun settle() { AppHost.idleUntil(300) { false } }

    /**
     * ViewPager2 pages are looked up by the tag f plus their position; the cast is unchecked, so a
     * wrong T fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> page(main: MainActivity, position: Int): T =
        main.supportFragmentManager.findFragmentByTag("f$position") as T

    fun tap(view: View) {
        // performClick returns false when the view has no click listener, and the test then fails
        // here instead of going on silently.
        check(view.performClick()) { "no click listener on $view" }
        settle()
    }

    /**
     * What a pull on the layout ends in: the listener the screen set. (Robolectric does not draw, so
     * the layout's own spinner animation, which calls it, never ends here.)
     */
    fun pullToRefresh(layout: SwipeRefreshLayout) {
        // Reads the private mListener by reflection; the cast fails if the screen never set a
        // listener.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
    }

    /**
     * The last fragment of that type is the most recently added sheet; last() throws when none is
     * attached.
     */
    inline fun <reified T : Fragment> sheet(activity: FragmentActivity): T =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().last()

    /** The sort sheet of a screen's sort button, and one of its rows tapped. */
    fun sortBy(screen: FragmentActivity, button: Int) {
        tap(screen.findViewById(R.id.btnSort))
        tap(sheet<BottomSheetSort>(screen).requireView().findViewById(button))
    }

    /** Hands the result [child] finished with back to [parent], which started it for a result. */
    fun returnResult(child: Activity, parent: Activity) {
        // Waits for the child to finish so its result code and data are set before they are read.
        until("${child.javaClass.simpleName} finishing") { child.isFinishing }
        // Gives the parent the intent it started for a result, with the child's code and data, as
        // the platform would on return.
        shadowOf(parent).receiveResult(shadowOf(parent).nextStartedActivityForResult.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        settle()
    }
}
