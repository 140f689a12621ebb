/*
 * Keeps two frame counts per track. written grows with each successful write. head advances with
 * elapsed wall time multiplied by the sample rate, but never past written. move() brings head up
 * to date and is called first on every position query, play, pause and write, so any state change
 * starts from the current position.
 */
package com.calnorel.mymusicfpeapp

import android.media.AudioTrack
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import java.nio.ByteBuffer

/**
 * Test host: the device's audio output. Robolectric's AudioTrack counts each written frame as played
 * at once, so a song ends as soon as it is written; this one plays the written (16-bit PCM) frames
 * at the track's sample rate in real time, and stands still while paused. Use it with
 * @Config(shadows = [DeviceAudioTrack::class]).
 */
@Implements(AudioTrack::class)
class DeviceAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var written = 0L
    private var head = 0.0
    private var since = -1L // real time (ms) the head was last moved while playing; -1 while paused

    private fun move() {
        val now = System.nanoTime() / 1_000_000
        if (since >= 0) {
            // Example: at 44 100 Hz, 50 ms since the last move adds 2 205 frames. If only 1 000
            // frames have been written beyond head, head stops at written, so a starved track
            // holds its position instead of running ahead.
            head = minOf(written.toDouble(), head + (now - since) * track.sampleRate / 1000.0)
            since = now
        }
    }

    @Implementation override fun getPlaybackHeadPosition(): Int { move(); return head.toInt() }
    /**
     * While paused, since is -1 and move() does nothing. The clock then starts from now.
     */
    @Implementation override fun play() { super.play(); move(); since = System.nanoTime() / 1_000_000 }
    /**
     * Moving the head before clearing since keeps the frames played up to the pause.
     */
    @Implementation protected fun native_pause() { move(); since = -1 }
    /**
     * Flushing discards unplayed data, so both counts restart at 0.
     */
    @Implementation override fun flush() { super.flush(); written = 0; head = 0.0 }

    @Implementation override fun native_write_native_bytes(buffer: ByteBuffer, pos: Int, size: Int, format: Int, blocking: Boolean): Int =
        super.native_write_native_bytes(buffer, pos, size, format, blocking).also { if (it > 0) { move(); written += it / (track.channelCount * 2) } }

    @Implementation override fun native_write_byte(data: ByteArray, off: Int, size: Int, format: Int, blocking: Boolean): Int =
        super.native_write_byte(data, off, size, format, blocking).also { if (it > 0) { move(); written += it / (track.channelCount * 2) } }
}
