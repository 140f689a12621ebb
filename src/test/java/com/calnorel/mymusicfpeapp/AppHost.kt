/*
 * Drives Robolectric in place of a device for the test classes. Each class calls startServer once
 * before the application exists. Each test then calls startMain, which runs prepareDevice followed
 * by launchUntil. idleUntil is the single waiting primitive: every other helper polls through it,
 * turning the paused main looper in 10 ms steps while real background threads run on wall time.
 */
package com.calnorel.mymusicfpeapp

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calnorel.mymusicfpeapp.download.service.DownloadManagerService
import com.calnorel.mymusicfpeapp.service.MusicService
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.MediaStoreProvider
import standin.StandInServer
import java.io.File
import java.time.Duration

/**
 * The host's part for the start and the tests: the stand-in server and media library on this
 * machine, the permissions the user grants, the services the system creates and binds, the main
 * looper turning, and the activities and list rows the system opens and lays out.
 */
object AppHost {
    /**
     * Resolved against the test JVM's working directory, then made absolute so the system
     * properties below carry a full path.
     */
    val musicDir: File = File("stubs/standin/music").absoluteFile

    /** Before the application starts (@BeforeClass): points the stand-ins at this machine ([pageSize] online results a page). */
    fun startServer(folder: File = musicDir, pageSize: Int = StandInServer.DEFAULT_PAGE_SIZE): String {
        // System properties are JVM-wide and outlast a single test, so one call per test class is
        // enough.
        System.setProperty("standin.music.dir", folder.absolutePath)
        val url = StandInServer.start(folder, pageSize)
        System.setProperty("standin.server", url)
        return url
    }

    fun stopServer() = StandInServer.stop()

    /**
     * A getter, not a stored value: Robolectric creates a fresh Application for each test, so each
     * read returns the current one.
     */
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The device: its media library, the granted permissions, and the two app services. */
    fun prepareDevice() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Granted on the shadow application before any activity starts, so the permission checks
        // pass without showing a dialog.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS
        )
        // The service is created once here and its binder registered. A later bindService with an
        // equal Intent then connects to this binder instead of creating another service. The
        // download service below is set up the same way.
        val music = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(app, MusicService::class.java), ComponentName(app, MusicService::class.java), music.onBind(Intent())
        )
        val download = Robolectric.buildService(DownloadManagerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(app, DownloadManagerService::class.java),
            ComponentName(app, DownloadManagerService::class.java), download.onBind(Intent())
        )
    }

    /** Turns the main looper in small steps (with real time for background threads) until [done]. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        // The deadline uses the wall clock, because the looper clock only moves when idleFor
        // advances it.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Runs every main-looper task due within the next 10 ms of simulated time and advances
            // the shadow clock by that much.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return true
            // A real pause, so threads outside the main looper can make progress before the next
            // check.
            Thread.sleep(5)
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still counts.
        return done()
    }

    /**
     * setup() takes the activity named by the intent through create, start, resume and visible
     * before returning its controller.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): ActivityController<Activity> = Robolectric.buildActivity(
        Class.forName(intent.component!!.className) as Class<Activity>, intent
    ).setup()

    /**
     * The app's start: the launcher activity, followed as the system would until [type] opens.
     * Returns its controller, which follows recreate() (theme and language changes swap the instance
     * it holds). Unbinding calls no onServiceDisconnected, as on Android (Robolectric's default does).
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launchUntil(type: Class<T>, timeoutMs: Long = 20_000): ActivityController<T> {
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        var current = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        check(idleUntil(timeoutMs) {
            // Follows at most one started activity per poll, and nextStartedActivity consumes the
            // intent so it is never followed twice. A chain of two starts therefore takes two
            // polls.
            if (!type.isInstance(current.get())) shadowOf(current.get()).nextStartedActivity?.let { current = open(it) }
            // Checked again after the hop, so a poll that just reached the wanted type returns
            // true at once.
            type.isInstance(current.get())
        }) { "${type.simpleName} not reached: at ${current.get()}" }
        // check() throws unless the loop ended with a T in current, so this cast only runs when it
        // holds.
        return current as ActivityController<T>
    }

    /** The device prepared and the app started to MainActivity. */
    fun startMain(): MainActivity {
        prepareDevice()
        return launchUntil(MainActivity::class.java).get()
    }

    /** The activity [from] started (waited for), opened by the host; fails if it is not a [type]. */
    fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        // Waits up to 10 s. If nothing starts, assertNotNull below reports it.
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        // Unlike the peek above, this removes the intent from the shadow's queue of started
        // activities.
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("no activity started", intent)
        assertEquals(type.name, intent.component?.className)
        // The test opens the activity itself from the intent, because Robolectric does not start
        // it on its own.
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The row at adapter position [position] of a list, scrolled into sight and laid out. */
    fun row(list: RecyclerView, position: Int): View {
        // RecyclerView only creates holders for rows in view. Scrolling plus a layout pass on the
        // looper is what makes this holder exist.
        list.scrollToPosition(position)
        check(idleUntil { list.findViewHolderForAdapterPosition(position) != null }) { "no row at $position" }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
