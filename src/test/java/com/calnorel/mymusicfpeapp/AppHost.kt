package com.calnorel.mymusicfpeapp

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calnorel.mymusicfpeapp.download.service.DownloadManagerService
import com.calnorel.mymusicfpeapp.service.MusicService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.MediaStoreProvider
import standin.StandInServer
import java.io.File
import java.time.Duration

/**
 * The host's part for the start and the tests: the stand-in server and media library on this
 * machine, the permissions the user grants, the services the system creates and binds, and
 * the main looper turning.
 */
object AppHost {
    val musicDir: File = File("stubs/standin/music").absoluteFile

    /** Before the application starts (@BeforeClass): points the stand-ins at this machine. */
    fun startServer(folder: File = musicDir): String {
        System.setProperty("standin.music.dir", folder.absolutePath)
        val url = StandInServer.start(folder)
        System.setProperty("standin.server", url)
        return url
    }

    fun stopServer() = StandInServer.stop()

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** The device: its media library, the granted permissions, and the two app services. */
    fun prepareDevice() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS
        )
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
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return true
            Thread.sleep(5)
        }
        return done()
    }

    /** Launches the launcher activity and follows the activities it starts until [type] opens. */
    fun <T : Activity> launchUntil(type: Class<T>, timeoutMs: Long = 20_000): T {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var current: Activity = Robolectric.buildActivity(
            Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher
        ).setup().get()
        idleUntil(timeoutMs) {
            if (!type.isInstance(current)) {
                shadowOf(current).nextStartedActivity?.let { next ->
                    current = Robolectric.buildActivity(
                        Class.forName(next.component!!.className).asSubclass(Activity::class.java), next
                    ).setup().get()
                }
            }
            type.isInstance(current)
        }
        return type.cast(current)!!
    }
}
