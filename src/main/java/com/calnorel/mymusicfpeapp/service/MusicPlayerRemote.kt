/*
 * Keeps one app-wide handle to a bound MusicService and forwards playback, queue and sleep-timer
 * calls to it. bindService fills musicService and isBound from the ServiceConnection callback.
 * Before that callback runs, or after a disconnect, musicService is null, so every forwarding call
 * does nothing and returns null, false or 0L. Callers should wait for onConnected before relying
 * on results. unbindService clears isBound but leaves musicService as it was, and the start, stop
 * and running checks go through the Context whether or not the service is bound.
 */
package com.calnorel.mymusicfpeapp.service

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import com.calnorel.mymusicfpeapp.model.AudioModel

object MusicPlayerRemote {
    /**
     * Set only in onServiceConnected and cleared only in onServiceDisconnected; internal keeps it
     * reachable within the module.
     */
    internal var musicService: MusicService? = null
    var connection: ServiceConnection? = null
    var isBound = false

    fun playSongSelected(listSong: ArrayList<AudioModel>, position: Int) {
        // With no bound service, or a service whose queue is null, a selection is dropped rather
        // than starting a queue.
        if(musicService != null && musicService?.getListQueue() != null) {
            // List == compares elements in order with equals, so an equal but separate list counts
            // as the current queue and only the position changes; any other list replaces the
            // queue.
            if (listSong == musicService?.getListQueue()) {
                musicService?.playSongAt(position)
            } else {
                musicService?.addNewSongsAndPlay(listSong, position)
            }
        }
    }

    fun startTimer(time : Long){
        musicService?.startCountDown(time)
    }

    fun isCountDown() : Boolean{
        // Comparing against true turns the null from a missing service into false.
        return musicService?.isCountDown() == true
    }

    fun cancelTimer(){
        musicService?.cancelCountDown()
    }

    fun getMediaSessionId() : Int?{
        return musicService?.getMediaSessionId()
    }

    fun timeLeft() : Long{
        // Returns 0L when no service is bound.
        return musicService?.timeRemaining ?: 0L
    }

    fun playSongAt(position: Int) {
        musicService?.playSongAt(position)
    }

    fun updateQueueMusic(listSong: ArrayList<AudioModel>) {
        // Skip the update when the service already holds this exact queue
        if (musicService?.getListQueue() == listSong) {
            return
        }
        musicService?.updateQueueMusic(listSong)
    }

    fun removeAudioFromList(audioModel: AudioModel) {
        musicService?.removeAudioFromList(audioModel)
    }

    fun playSongSelectedAndShuffle(listSong: ArrayList<AudioModel>, position: Int) {
        musicService?.addNewSongsAndPlayShuffle(listSong, position)
    }

    fun addPlayNext(listAudioModel: ArrayList<AudioModel>) {
        musicService?.addPlayNext(listAudioModel)
    }

    fun addPlayingQueue(listAudioModel: ArrayList<AudioModel>) {
        musicService?.addPlayingQueue(listAudioModel)
    }

    fun addPlayingQueueMain(listAudioModel: ArrayList<AudioModel>, position: Int) {
        musicService?.addPlayingQueueMain(listAudioModel, position)
    }

    fun clearListQueue() {
        musicService?.clearListQueue()
    }

    fun seekTo(time: Long) {
        musicService?.seekTo(time)
    }

    fun getListQueue(): ArrayList<AudioModel>? {
        return musicService?.getListQueue()
    }

    fun shuffleList() {
        musicService?.shuffleList()
    }

    fun restoreList() {
        musicService?.restoreList()
    }

    fun playNextSong() {
        musicService?.playNextSong()
    }

    fun playPreSong() {
        musicService?.playPreSong()
    }

    fun bindService(context: Context, onConnected: () -> Unit) {
        // A repeat call makes no new connection; onConnected runs at once only if the service
        // reference is present.
        if (isBound) {
            if(musicService != null) {
                onConnected()
            }
            return
        }

        connection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
                // The cast expects the binder that MusicService returns; any other binder type
                // throws ClassCastException here.
                val binder = service as MusicService.MusicBinder
                musicService = binder.getService()
                if(musicService != null) {
                    // isBound turns true only after the reference is obtained, so calls made
                    // before this callback still see a null service.
                    isBound = true
                    onConnected()
                }
            }

            override fun onServiceDisconnected(className: ComponentName?) {
                musicService = null
                isBound = false
            }
        }

        val intent = Intent(context, MusicService::class.java)
        connection?.let {
            // BIND_AUTO_CREATE creates the service if it is not already running.
            context.bindService(intent, it, Context.BIND_AUTO_CREATE)
        }
    }

    fun unbindService(context: Context) {
        if (isBound) {
            // Resetting isBound makes a second unbind call a no-op instead of unbinding the same
            // connection twice.
            connection?.let {
                context.unbindService(it)
                isBound = false
            }
        }
    }

    fun startService(context: Context) {
        try {
            val intent = Intent(context, MusicService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Exception) {
            // Failures to start the service are ignored
        }
    }

    fun stopService(context: Context) {
        context.stopService(Intent(context, MusicService::class.java))
    }

    fun isServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE asks for every entry, and matching uses the fully qualified class name of
        // MusicService.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (MusicService::class.java.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * These getters read the live service on each access, so values are never cached and are null
     * while unbound.
     */
    val presentAudioModel: AudioModel?
        get() = musicService?.getPresentAudio()

    val currentTime: Pair<Long, Long>?
        get() = musicService?.getCurrentTime()

    val currentPos: Int?
        get() = musicService?.getCurrentPos()

    fun setCurrentPos(currentPos : Int){
        musicService?.setCurrentPos(currentPos)
    }

    val isPlaying: Boolean?
        get() = musicService?.getIsPlaying()

    fun pause() {
        musicService?.pause()
    }

    fun play() {
        musicService?.play()
    }

}
