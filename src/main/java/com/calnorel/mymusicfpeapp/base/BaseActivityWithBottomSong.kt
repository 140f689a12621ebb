/*
 * Adds a mini-player bar to activities whose layout holds the bottomSong views. setupBottomSong
 * must run after the content view is set. It turns playback broadcasts into MainViewModel updates,
 * and LiveData observers then redraw the title, progress and play icon. Its buttons call
 * MusicPlayerRemote, open PlayerActivity or QueueActivity, or start a download, with at most three
 * downloads at a time. While playback runs, one shared ObjectAnimator spins the disc image, and it
 * is paused when playback stops.
 */
package com.calnorel.mymusicfpeapp.base

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.aldevik.logeventlib.LogEventLibs
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.download.service.DownloadManagerService
import com.calnorel.mymusicfpeapp.download.util.MDManager
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.main.MainViewModel
import com.calnorel.mymusicfpeapp.ui.player.PlayerActivity
import com.calnorel.mymusicfpeapp.ui.queue.QueueActivity
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.Constant

open class BaseActivityWithBottomSong : BaseActivity() {
    /**
     * Scoped to this activity, so the receiver and every observer set up in setupBottomSong share
     * one instance, which survives configuration changes.
     */
    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Call once per instance: each call registers another receiver and another set of observers,
     * and they are removed only at ON_DESTROY.
     */
    protected fun setupBottomSong() {
        // The layout needs all seven ids; a missing one returns null, which fails at this non-null
        // assignment.
        val bottomSong: LinearLayout = findViewById(R.id.bottomSong)
        val imgDisc: ImageView = findViewById(R.id.imgDisc)
        val txtTitleBot: TextView = findViewById(R.id.txtTitleBot)
        val txtArtistBot: TextView = findViewById(R.id.txtArtistBot)
        val btnPlay: ImageView = findViewById(R.id.btnPlay)
        val btnQueue: ImageView = findViewById(R.id.btnQueue)
        val progressBar: ProgressBar = findViewById(R.id.progressBar)

        // Turns three broadcast actions into ViewModel updates; only the LiveData observers below
        // touch the views.
        val updateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == Constant.UPDATE_PLAYBACK_STATUS) {
                    val isPlaying = intent.getBooleanExtra(Constant.IS_PLAYING, false)
                    mainViewModel.setIsPlaying(isPlaying)
                }
                if (intent.action == Constant.UPDATE_PROGRESS) {
                    // Missing extras read as 0, so a broadcast without TOTAL_TIME sets the bar's
                    // max to 0.
                    val currentTime = intent.getLongExtra(Constant.CURRENT_TIME, 0)
                    val totalTime = intent.getLongExtra(Constant.TOTAL_TIME, 0)
                    mainViewModel.updateProgress(currentTime, totalTime)
                }
                if (intent.action == Constant.UPDATE_NAME_SONG) {
                    // A broadcast without a parcelable AUDIO_MODEL is ignored and the current
                    // title stays.
                    val song = intent.getParcelableExtra<AudioModel?>(Constant.AUDIO_MODEL)
                    song?.let {
                        mainViewModel.updateNameSong(it)
                    }

                }
            }
        }

        // When playing, shows the pause icon and starts or resumes the disc spin; otherwise the
        // spin pauses at its current angle.
        mainViewModel.isPlaying.observe(this) { isPlaying ->
            if (isPlaying) {
                btnPlay.setImageResource(R.drawable.ic_pause_small)
                rotateView(imgDisc)
            } else {
                btnPlay.setImageResource(R.drawable.ic_play_small)
                stopRotation()
            }
        }

        // The max is set before the progress so the new position is not clamped by the old max;
        // for example, 30000 of 180000 gives max 180000 and progress 30000, one sixth of the bar.
        // Both Long values are narrowed by toInt.
        mainViewModel.currentTime.observe(this) { (currentTime, total) ->
            progressBar.max = total.toInt()
            progressBar.setProgress(currentTime.toInt(), true)
        }

        mainViewModel.audioModel.observe(this) {
            txtTitleBot.text = it.title
            txtArtistBot.text = it.artist
            // For a streamed song the queue button becomes a download button; its click handler
            // branches on the same isOnline flag.
            if (it.isOnline) {
                btnQueue.setImageResource(R.drawable.ic_download)
            } else {
                btnQueue.setImageResource(R.drawable.ic_queue_small)
            }
        }
        // Seeds the LiveData from the current player state, since the receiver only sees later
        // broadcasts; a null isPlaying counts as paused.
        mainViewModel.setIsPlaying(MusicPlayerRemote.isPlaying == true)

        // With no current song, the title and artist keep their layout text.
        MusicPlayerRemote.presentAudioModel?.apply { mainViewModel.updateNameSong(this) }

        bottomSong.setOnClickListener {
            val intent = Intent(this, PlayerActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.enter_from_bot, R.anim.fade_out)
        }
        Common.setOnSwipeListener(bottomSong, this)

        // Chosen by isDarkMode, the system night mode at creation, so a stored light or dark theme
        // that differs from the system setting does not change the disc image.
        if (isDarkMode) {
            imgDisc.setImageResource(R.drawable.ic_disc_small)
        } else {
            imgDisc.setImageResource(R.drawable.ic_disc_small_light)
        }

        btnPlay.setOnClickListener {
            // A null isPlaying takes the play branch.
            if (MusicPlayerRemote.isPlaying == true) {
                MusicPlayerRemote.pause()
            } else {
                MusicPlayerRemote.play()
            }
        }
        btnQueue.setOnClickListener {
            // Does nothing while the ViewModel holds no song.
            mainViewModel.audioModel.value?.apply {
                if (this.isOnline) {
                    // The path check comes first, so a song already downloading gets the
                    // downloading message even when three downloads are running.
                    if (DownloadManagerService.listUrlDownloading.contains(this.path)) {
                        MDManager.getInstance().showMessage(
                            this@BaseActivityWithBottomSong,
                            getString(R.string.the_song_is_downloading_please_wait)
                        )
                    } else if (DownloadManagerService.listUrlDownloading.size >= 3) {
                        // With three or more paths already listed, a new download is refused.
                        MDManager.getInstance().showMessage(
                            this@BaseActivityWithBottomSong,
                            getString(R.string.only_download_up_to_3_songs_in_queue)
                        )
                    } else {
                        // The title falls back to an empty string, and the current time in
                        // milliseconds, as text, is passed as the third argument.
                        MainActivity.startMission(
                            this.path,
                            this.title ?: "",
                            System.currentTimeMillis().toString(),
                            this.videoType,
                            this.ccmixterReferrer
                        )
                        LogEventLibs.logDownloadMusic(this.id.toString(), ConfigUtils.sourceSearch)
                    }
                } else {
                    val intent = Intent(this@BaseActivityWithBottomSong, QueueActivity::class.java)
                    startActivity(intent)
                }
            }
        }

        val intentFilter = IntentFilter().apply {
            addAction(Constant.UPDATE_PLAYBACK_STATUS)
            addAction(Constant.UPDATE_PROGRESS)
            addAction(Constant.UPDATE_NAME_SONG)
            addAction(Constant.ACTION_CLEAR_QUEUE)
            addAction(Constant.ACTION_DELETE)
        }

        ContextCompat.registerReceiver(
            this,
            updateReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Unregistering is tied to the lifecycle because updateReceiver is local to this method
        // and cannot be reached from onDestroy.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) unregisterReceiver(updateReceiver)
        })
    }

    /**
     * Null until the first play; rotateView and stopRotation share it so that pausing and resuming
     * act on the same animation.
     */
    private var animator: ObjectAnimator? = null
    private fun rotateView(view: View) {
        // Only the first call's view is animated; later calls resume that animator and ignore the
        // view argument.
        if (animator == null) {
            val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
            animator.duration = 20000 // 20 seconds per rotation
            animator.interpolator = LinearInterpolator() // No deceleration
            animator.repeatCount = ObjectAnimator.INFINITE
            // Jumping from 360 back to 0 degrees looks the same, so the spin shows no seam.
            animator.repeatMode = ObjectAnimator.RESTART
            this.animator = animator
            animator.start()
        } else {
            animator?.resume()
        }
    }

    private fun stopRotation() {
        // Pausing keeps the current angle, so the next rotateView continues from there instead of
        // restarting at 0; before the first play there is nothing to pause.
        animator?.pause()
    }

}
