/*
 * Gives the playback tests one way in. Play.start switches off animator durations, prepares the
 * device through AppHost and launches MainActivity. It returns once a newly bound MusicService and
 * a filled Track tab exist, after which service, position, queue and tracks read the live state.
 * Tests call writeSong before start, so the song is on the device when the track list loads.
 * announced reads Robolectric's broadcast log, and stop ends the service as the system would.
 */
package com.calnorel.mymusicfpeapp

import android.animation.ValueAnimator
import android.os.Environment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.service.MusicService
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The host's part for the playback tests, on top of AppHost: the device's animations switched off
 * (Robolectric runs an "infinite" animator through 40 s of frames in one go, which jumps the clock),
 * songs the test writes into the device's Music folder, the app started to MainActivity with the
 * music service bound, and a few ways to reach the screens the user reaches.
 */
object Play {
    /** The bound service, as MusicPlayerRemote holds it. */
    val service: MusicService get() = MusicPlayerRemote.musicService!!

    /** MainActivity's controller, for the system's part in ending it. */
    lateinit var main: ActivityController<MainActivity>

    /** Starts the app (AppHost.launchUntil); returns MainActivity once this start's service is bound and the tracks are listed. */
    fun start(): MainActivity {
        // setDurationScale is a hidden static method reached through reflection; a scale of 0
        // makes animators jump straight to their end.
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        // The service left by an earlier test is remembered, so the wait below accepts only a
        // service bound during this start.
        val before = MusicPlayerRemote.musicService
        AppHost.prepareDevice()
        main = AppHost.launchUntil(MainActivity::class.java)
        check(AppHost.idleUntil {
            MusicPlayerRemote.musicService.let { it != null && it !== before } && (tracks(main.get()).adapter?.itemCount ?: 0) > 0
        })
        return main.get()
    }

    /** A silent 16-bit mono WAV of [seconds] in the device's Music folder (listed by the media library). */
    fun writeSong(title: String, seconds: Int, folder: String = "Test Artist/Test Album") {
        // 8000 samples a second at 2 bytes each: 20 s gives 320,000 data bytes and a 320,044-byte
        // file.
        val rate = 8000
        val data = rate * 2 * seconds
        // The standard 44-byte RIFF/WAVE header: total size 36 + data, a 16-byte fmt chunk, PCM
        // format 1, one channel, the rate, byte rate rate*2, block align 2, 16 bits, then the data
        // size. allocate zero-fills, so the samples are silence.
        val wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        // The folder's slash makes nested artist and album directories under Music, which mkdirs
        // creates.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "$folder/$title.wav")
        file.parentFile!!.mkdirs()
        file.writeBytes(wav.array())
    }

    /**
     * The Track tab is page 2, tagged "f2"; its page must already exist.
     */
    fun tracks(main: MainActivity): RecyclerView =
        main.supportFragmentManager.findFragmentByTag("f2")!!.requireView().findViewById(R.id.rcvList)

    /** Opens the Track tab and taps the song called [title] (row 0 is the header). */
    fun tapTrack(main: MainActivity, title: String) {
        // Selecting page 2 makes the pager create the Track page, so its list can be read.
        main.findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
        val list = tracks(main)
        AppHost.row(list, 0)
        // first throws when no row carries the title.
        val position = (1 until list.adapter!!.itemCount).first { AppHost.row(list, it).findViewById<TextView>(R.id.txtTitle).text.toString() == title }
        AppHost.row(list, position).performClick()
    }

    /** Waits until [title] is the current song and playing. */
    fun playing(title: String): Boolean =
        AppHost.idleUntil { service.getIsPlaying() && service.getPresentAudio()?.title == title }

    /**
     * The first element of the current time; tests compare it in milliseconds.
     */
    val position: Long get() = service.getCurrentTime().first

    /**
     * Songs without a title count as empty strings.
     */
    fun queue(): List<String> = service.getListQueue().map { it.title ?: "" }

    /** Titles the service announced as the current song (UPDATE_NAME_SONG), in order. */
    fun announced(): List<String?> = shadowOf(AppHost.app).broadcastIntents.filter { it.action == "UPDATE_NAME_SONG" }
        .map { it.getParcelableExtra<AudioModel>("AUDIO_MODEL")?.title }

    /** The system's part when the app's process ends: the service is destroyed and its player released. */
    fun stop() {
        // Does nothing when no service was ever bound.
        MusicPlayerRemote.musicService?.onDestroy()
    }
}
