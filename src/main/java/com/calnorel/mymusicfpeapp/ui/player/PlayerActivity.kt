/*
 * Shows the full-screen player for the current song and passes the user's taps to
 * MusicPlayerRemote, while a PlayerViewModel holds what is displayed. On creation the activity
 * seeds that view model from MusicPlayerRemote's current song, play state and position. Two
 * broadcast receivers fed by the playback service then keep it current, and the observers in
 * initObserve turn each change into icons, text, seek bar values and a spinning disc. Repeat and
 * shuffle are stored in ShPrefUtils as well as in the view model, and favorites come from
 * AppViewModel, compared against the song shown. A native ad from one of two networks may replace
 * the disc, and a downward fling or the back button closes the screen with a slide-up exit
 * animation.
 */
package com.calnorel.mymusicfpeapp.ui.player

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.audiofx.AudioEffect
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeNetworkListener
import com.aldevik.logeventlib.LogEventLibs
import com.google.android.ads.nativetemplates.NativeUtils
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.base.BaseActivity
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetAddPlaylist
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetSleepTimer
import com.calnorel.mymusicfpeapp.database.PlaylistEntity
import com.calnorel.mymusicfpeapp.databinding.ActivityPlayerBinding
import com.calnorel.mymusicfpeapp.download.service.DownloadManagerService
import com.calnorel.mymusicfpeapp.download.util.MDManager
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.queue.QueueActivity
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.Constant.REPEAT_MODE_ALL
import com.calnorel.mymusicfpeapp.utils.Constant.REPEAT_MODE_OFF
import com.calnorel.mymusicfpeapp.utils.Constant.REPEAT_MODE_ONE
import com.calnorel.mymusicfpeapp.utils.LogAdsRevenueUtils
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils
import com.lanvadex.nativetemplate.AdsSizeUtils
import com.lanvadex.nativetemplate.TopOnNativeRender

/**
 * The back button, the downward fling, an empty queue after the queue screen and the clear-queue
 * broadcast all call finish(), which this class overrides to send a playlist update.
 */
class PlayerActivity : BaseActivity() {
    /**
     * Inflated on first access, which happens at setContentView in onCreate; internal visibility
     * lets code in the same module read the views.
     */
    internal val binding: ActivityPlayerBinding by lazy { ActivityPlayerBinding.inflate(layoutInflater) }
    private val playerViewModel: PlayerViewModel by viewModels()
    /**
     * Built with the AndroidViewModelFactory for this application and scoped to this activity,
     * like playerViewModel.
     */
    private val appViewModel: AppViewModel by viewModels { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
    /**
     * Disc rotation animator: null means the next play starts a fresh turn from 0 degrees, while a
     * non-null one is only paused and gets resumed.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Mirrors whether the shown song is in the favorites list. Both observers in initObserve set
     * it, and the favorite button flips it at once, before allFavoriteSongs emits again.
     */
    private var isFavorite: Boolean = false

    /**
     * Runs whenever the queue screen returns, whatever its result. Both modes are reread from
     * preferences instead of kept from before, and the player closes if no songs remain.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        playerViewModel.updateModeRepeat(ShPrefUtils.getRepeatMode(this))
        playerViewModel.updateShuffle(ShPrefUtils.getIsShuffle(this))
        // isNullOrEmpty covers both a missing queue and an empty one; finish() here also sends the
        // playlist update.
        if (MusicPlayerRemote.getListQueue().isNullOrEmpty()) {
            finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        // Check the ad configuration and load the native ad
        ConfigUtils.configApp(this)
        // An ad is requested only when the player-screen native flag is on, and isToponads picks
        // the network; the disc stays visible unless a load succeeds.
        if (ConfigUtils.configApp.isEnableAdmob_nativePlayerScreen) {
            if (ConfigUtils.configApp.isToponads) {
                loadNativeAdsTopOn()
            } else {
                loadNativeAdmob()
            }
        }

        // Marquee scrolling, if the layout sets it, only runs on a selected TextView.
        binding.txtTitle.isSelected = true
        binding.btnBack.setOnClickListener {
            finish()
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.fade_in_quick, R.anim.exit_to_top)
        }
        setupSeekbar()

        // Repeat button: cycles 0 -> 2 -> 1 -> 0
        binding.btnRepeat.setOnClickListener {
            // The current mode is read from preferences, which the modeRepeat observer keeps in
            // step with the view model. Following the branches, OFF goes to ALL, ALL to ONE and
            // ONE back to OFF; any other stored value leaves the tap with no effect.
            when (ShPrefUtils.getRepeatMode(this)) {
                REPEAT_MODE_OFF -> playerViewModel.updateModeRepeat(REPEAT_MODE_ALL)
                REPEAT_MODE_ONE -> playerViewModel.updateModeRepeat(REPEAT_MODE_OFF)
                REPEAT_MODE_ALL -> playerViewModel.updateModeRepeat(REPEAT_MODE_ONE)
            }
        }

        // Play/Pause button
        binding.btnPlayPause.setOnClickListener {
            // Comparing with true treats an unknown (null) play state as paused, so the tap calls
            // play().
            if (MusicPlayerRemote.isPlaying == true) {
                MusicPlayerRemote.pause()
            } else {
                MusicPlayerRemote.play()
            }
        }
        // Touches on the root go to a gesture detector that closes the screen on a downward fling.
        setOnSwipeListener(binding.root, this)
        // The empty click listener makes the root clickable, so it claims the touch sequence on
        // ACTION_DOWN even when the detector returns false, and later move and up events still
        // reach the detector for fling detection.
        binding.root.setOnClickListener {}

        // Next/Previous buttons
        binding.btnForward.setOnClickListener {
            // Neither this nor the backward button updates view model state directly; song changes
            // reach the screen through musicServiceReceiver.
            MusicPlayerRemote.playNextSong()
        }
        binding.btnBackward.setOnClickListener {
            MusicPlayerRemote.playPreSong()
        }

        binding.btnQueue.setOnClickListener {
            // Launched through resultLauncher so that its callback re-syncs both modes when the
            // queue screen closes.
            resultLauncher.launch(Intent(this@PlayerActivity, QueueActivity::class.java))
        }

        binding.btnShuffle.setOnClickListener {
            // The stored flag picks the branch: turning shuffle off calls restoreList and turning
            // it on calls shuffleList. In both cases the preference is written before the view
            // model is updated.
            if (ShPrefUtils.getIsShuffle(this)) {
                MusicPlayerRemote.restoreList()
                ShPrefUtils.setIsShuffle(this@PlayerActivity, false)
                playerViewModel.updateShuffle(false)
            } else {
                MusicPlayerRemote.shuffleList()
                ShPrefUtils.setIsShuffle(this@PlayerActivity, true)
                playerViewModel.updateShuffle(true)
            }
        }

        binding.btnEqualizer.setOnClickListener{
            try {
                // The system equalizer panel receives the player's audio session, this package and
                // the music content type. A null from resolveActivity means no app handles the
                // action, and the user gets a toast instead. Any exception while building or
                // launching is printed and the tap is ignored.
                val intent = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
                intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, MusicPlayerRemote.getMediaSessionId())
                intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, packageName)
                intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)
                if (intent.resolveActivity(packageManager) != null) {
                    startActivityForResult(intent, 10)
                } else {
                    Toast.makeText(this@PlayerActivity, "Equalizer is not available", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.btnFavorite.setOnClickListener {
            // The local flag flips right away, so a second quick tap reverses the action. The icon
            // only changes when allFavoriteSongs emits and an observer in initObserve runs, and
            // with no song loaded the tap does nothing.
            if (isFavorite) {
                playerViewModel.audioModel.value?.let {
                    isFavorite = false
                    appViewModel.deleteFavoriteSong(it)
                }
            } else {
                playerViewModel.audioModel.value?.let {
                    isFavorite = true
                    appViewModel.addFavoriteSong(it)
                }
            }
        }

        binding.btnAddPlaylist.setOnClickListener {
            playerViewModel.audioModel.value?.let {
                // Online songs get a download instead of a playlist sheet. A song whose path is
                // already in listUrlDownloading is refused, and so is any new one while 3 or more
                // downloads are listed: with 3 in progress, a tap on a fourth song shows the limit
                // message.
                if (it.isOnline) {
                    if (DownloadManagerService.listUrlDownloading.contains(it.path)) {
                        MDManager.getInstance().showMessage(
                            this@PlayerActivity,
                            getString(R.string.the_song_is_downloading_please_wait)
                        )
                        return@setOnClickListener
                    }
                    if (DownloadManagerService.listUrlDownloading.size >= 3) {
                        MDManager.getInstance().showMessage(
                            this@PlayerActivity,
                            getString(R.string.only_download_up_to_3_songs_in_queue)
                        )
                        return@setOnClickListener
                    } else {
                        // A missing title becomes an empty string and the current time in
                        // milliseconds goes in as a string; the download is then logged with the
                        // song id and ConfigUtils.sourceSearch.
                        MainActivity.startMission(it.path, it.title ?: "", "" + System.currentTimeMillis(), it.videoType, it.ccmixterReferrer)
                        LogEventLibs.logDownloadMusic(it.id.toString(), ConfigUtils.sourceSearch)
                    }
                } else {
                    // For local songs, the same nine fields build both a playlist entry and a
                    // favorite entry. The favorite entry only tells the sheet whether the song is
                    // already a favorite, found with the list's contains; a favorites list not yet
                    // loaded counts as not favorite.
                    playerViewModel.audioModel.value?.let {
                        val audioFile = PlaylistEntity.AudioFile(it.id,it.title,it.artist,it.dateAdded,it.dateModified,it.album,it.duration,it.path,it.displayName)
                        val audioFav = PlaylistEntity.FavoriteAudioFile(it.id,it.title,it.artist,it.dateAdded,it.dateModified,it.album,it.duration,it.path,it.displayName)
                        val isContain = appViewModel.allFavoriteSongs.value.let { list ->
                            if (list != null) {
                                list.contains(audioFav)
                            }else{
                                false
                            }
                        }
                        BottomSheetAddPlaylist.newInstance(audioFile,isContain).apply {
                            show(this@PlayerActivity.supportFragmentManager, this.tag)
                        }
                    }
                }
            }
        }

        binding.btnSleepTimer.setOnClickListener {
            BottomSheetSleepTimer().apply {
                show(this@PlayerActivity.supportFragmentManager, this.tag)
            }
        }


        // Observers are attached first, then the view model is seeded from MusicPlayerRemote's
        // current snapshot. A null song, play state or time leaves that part unset until a
        // broadcast arrives.
        initObserve()
        // Sync the UI with the current player state
        MusicPlayerRemote.presentAudioModel?.let { playerViewModel.updateAudioModel(it) }
        MusicPlayerRemote.isPlaying?.let { playerViewModel.updateIsPlaying(it) }
        MusicPlayerRemote.currentTime?.let { playerViewModel.updateCurrentTime(it) }
        // Repeat and shuffle come from preferences rather than from MusicPlayerRemote, so their
        // buttons are always set, even when nothing is playing.
        playerViewModel.updateModeRepeat(ShPrefUtils.getRepeatMode(this))
        playerViewModel.updateShuffle(ShPrefUtils.getIsShuffle(this))

        // Register broadcast receivers
        registerAllBroadcast()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSeekbar() {
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags seek. The currentTime observer sets progress from code, which
                // reports fromUser as false, so service progress updates never loop back into a
                // seek. For example, dragging to 30000 on a bar with max 180000 seeks to 30000 and
                // shows the pair (30000, 180000) at once, without waiting for the next
                // UPDATE_PROGRESS.
                if (fromUser) {
                    MusicPlayerRemote.seekTo(progress.toLong())
                    playerViewModel.updateCurrentTime(
                        Pair(
                            progress.toLong(),
                            seekBar.max.toLong()
                        )
                    )
                }
            }

            // Stop playback status updates while the user drags the seek bar
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                unregisterReceiver(isPlayingReceiver)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Re-registers the same receiver object with the filter and flag used in
                // registerAllBroadcast, so it is registered again when onDestroy unregisters it.
                ContextCompat.registerReceiver(
                    this@PlayerActivity,
                    isPlayingReceiver,
                    IntentFilter("UPDATE_PLAYBACK_STATUS"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initObserve() {
        // Runs each time the favorites list changes. The shown song is rebuilt as a
        // FavoriteAudioFile from nine fields and looked up with contains, so a match depends on
        // how that entity compares them; with no song loaded, nothing changes.
        appViewModel.allFavoriteSongs.observe(this) {
            playerViewModel.audioModel.value?.let { model ->
                val songFavorite = PlaylistEntity.FavoriteAudioFile(
                    model.id,
                    model.title,
                    model.artist,
                    model.dateAdded,
                    model.dateModified,
                    model.album,
                    model.duration,
                    model.path,
                    model.displayName
                )
                if (it.contains(songFavorite)) {
                    isFavorite = true
                    binding.btnFavorite.setImageResource(R.drawable.ic_fav)
                } else {
                    isFavorite = false
                    binding.btnFavorite.setImageResource(R.drawable.ic_unfav)
                }
            }
        }
        // On a song change the rotation is paused and the animator dropped, so the next play
        // builds a new one starting at 0 degrees. The favorite state is also recomputed here,
        // because the favorites observer fires only when the list itself changes.
        playerViewModel.audioModel.observe(this) {
            stopRotation()
            animator = null
            binding.txtTitle.text = it.title
            binding.txtArtist.text = it.artist
            val model = PlaylistEntity.FavoriteAudioFile(
                it.id,
                it.title,
                it.artist,
                it.dateAdded,
                it.dateModified,
                it.album,
                it.duration,
                it.path,
                it.displayName
            )
            if (appViewModel.allFavoriteSongs.value?.contains(model) == true) {
                isFavorite = true
                binding.btnFavorite.setImageResource(R.drawable.ic_fav)
            } else {
                isFavorite = false
                binding.btnFavorite.setImageResource(R.drawable.ic_unfav)
            }
            // Online songs hide the favorite button and its spacer, and the playlist button shows
            // the download icon, matching the branch its click listener takes.
            if (it.isOnline) {
                Common.gone(binding.btnFavorite)
                Common.gone(binding.space)
                binding.btnAddPlaylist.setImageResource(R.drawable.ic_download_new)
            } else {
                Common.visible(binding.btnFavorite)
                Common.visible(binding.space)
                binding.btnAddPlaylist.setImageResource(R.drawable.ic_playlist)
            }
        }
        // Playing starts or resumes the disc spin; pausing leaves the disc at its current angle.
        playerViewModel.isPlaying.observe(this) {
            if (it) {
                binding.btnPlayPause.setImageResource(R.drawable.ic_pause_round)
                rotateView(binding.discMusic)
            } else {
                binding.btnPlayPause.setImageResource(R.drawable.ic_play_round)
                stopRotation()
            }
        }
        // The pair is (current, total). Max is set before progress so a new position is not
        // clamped by the previous song's shorter max: (45000, 200000) sets max 200000, then
        // progress 45000. Both times are printed with AudioLoader.longToStringDuration.
        playerViewModel.currentTime.observe(this) {
            binding.seekBar.max = it.second.toInt()
            binding.seekBar.progress = it.first.toInt()
            binding.txtCurrentTime.text = AudioLoader.longToStringDuration(it.first)
            binding.txtDuration.text = AudioLoader.longToStringDuration(it.second)
        }
        // Each repeat change is written back to preferences here, and those preferences are what
        // the repeat button and the queue callback read. An unknown value shows the off icon.
        playerViewModel.modeRepeat.observe(this@PlayerActivity) {
            ShPrefUtils.saveRepeatMode(
                this,
                it
            )
            when (it) {
                REPEAT_MODE_OFF -> {
                    binding.btnRepeat.setImageResource(R.drawable.ic_repeat_off)
                }

                REPEAT_MODE_ALL -> {
                    binding.btnRepeat.setImageResource(R.drawable.ic_repeat_on)
                }

                REPEAT_MODE_ONE -> {
                    binding.btnRepeat.setImageResource(R.drawable.ic_repeat_one)
                }

                else -> {
                    binding.btnRepeat.setImageResource(R.drawable.ic_repeat_off)
                }
            }
        }
        // Shuffle off is shown as a half-transparent button rather than a different icon.
        playerViewModel.isShuffle.observe(this) {
            if (it) {
                binding.btnShuffle.alpha = 1f
            } else {
                binding.btnShuffle.alpha = 0.5f
            }

        }
    }

    // --- Broadcast register ---
    private fun registerAllBroadcast() {
        // Playback state has its own receiver, which lets the seek bar detach it during a drag
        // while progress updates keep arriving. RECEIVER_NOT_EXPORTED stops other apps from
        // sending to either receiver.
        ContextCompat.registerReceiver(
            this,
            isPlayingReceiver,
            IntentFilter("UPDATE_PLAYBACK_STATUS"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Progress, current song and queue-cleared updates from the service
        ContextCompat.registerReceiver(
            this,
            musicServiceReceiver,
            IntentFilter().apply {
                addAction("UPDATE_PROGRESS")
                addAction("UPDATE_NAME_SONG")
                addAction("ACTION_CLEAR_QUEUE")
            },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    // --- Broadcast receiver UI ---
    private val isPlayingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing IS_PLAYING extra reads as false and shows the paused state.
            if (intent.action == "UPDATE_PLAYBACK_STATUS") {
                val isPlaying = intent.getBooleanExtra("IS_PLAYING", false)
                playerViewModel.updateIsPlaying(isPlaying)
            }
        }
    }

    private val musicServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Missing times read as 0, so a broadcast without them resets the bar and both labels
            // to zero.
            if (intent.action == "UPDATE_PROGRESS") {
                val currentTime = intent.getLongExtra("CURRENT_TIME", 0)
                val totalTime = intent.getLongExtra("TOTAL_TIME", 0)
                playerViewModel.updateCurrentTime(Pair(currentTime, totalTime))
            }
            if (intent.action == "UPDATE_NAME_SONG") {
                // A song broadcast without a parcelable AUDIO_MODEL is ignored.
                val audioModel = intent.getParcelableExtra<AudioModel>("AUDIO_MODEL")
                audioModel?.let { playerViewModel.updateAudioModel(it) }
            }
            // A cleared queue closes the player with the same exit animation as the back button.
            if (intent.action == "ACTION_CLEAR_QUEUE") {
                finish()
                @Suppress("DEPRECATION")
                overridePendingTransition(R.anim.fade_in_quick, R.anim.exit_to_top)
            }
        }
    }

    /**
     * Adds the same exit animation used by the other ways of closing the screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.fade_in_quick, R.anim.exit_to_top)
    }

    private fun rotateView(view: View) {
        // The first play of a song creates and starts an endless linear turn from 0 to 360
        // degrees. Later plays resume the paused animator instead, so the angle carries on from
        // where it stopped.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
                duration = 20000  // One full turn every 20 seconds
                interpolator = LinearInterpolator()  // Constant rotation speed
                repeatCount = ObjectAnimator.INFINITE  // Repeat forever
                repeatMode = ValueAnimator.RESTART  // Keep rotating continuously

                start()
            }
        } else {
            animator?.resume()
        }
    }

    /**
     * Pausing instead of cancelling keeps the current angle, so rotateView can resume from it.
     */
    private fun stopRotation() {
        animator?.let {
            it.pause()
        }
    }

    /**
     * Sends the playlist update broadcast after the activity is marked finishing, for every path
     * that calls finish().
     */
    override fun finish() {
        super.finish()
        Common.sendBroadcastUpdatePlaylist(this)
    }

    /**
     * Removes both receivers registered in registerAllBroadcast and cancels the disc animation.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(isPlayingReceiver)
        unregisterReceiver(musicServiceReceiver)
        animator?.cancel()
    }


    /**
     * For TopOn, a successful load renders into a new ATNativeAdView through TopOnNativeRender,
     * replaces the container's content and swaps the disc for the ad. A failed load hides the
     * container and shows the disc again.
     */
    private fun loadNativeAdsTopOn() {
        val atNative = ATNative(
            this,
            "YOUR_TOPON_PLACEMENT_ID",
            null
        )
        atNative.setAdListener(object : ATNativeNetworkListener {

            override fun onNativeAdLoaded() {
                val nativeAd = atNative.nativeAd
                nativeAd?.let {
                    val nativeAdView = ATNativeAdView(this@PlayerActivity)
                    nativeAdView.removeAllViews()
                    val topOnNativeRender = TopOnNativeRender(
                        this@PlayerActivity,
                        nativeAd,
                        nativeAdView,
                        true
                    )
                    topOnNativeRender.renderAndShowAds()
                    binding.layoutAdsContainer.removeAllViews()
                    if (nativeAdView.parent == null) {
                        binding.layoutAdsContainer.addView(
                            nativeAdView,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                        binding.layoutAdsContainer.visibility = View.VISIBLE
                        binding.discMusic.visibility = View.GONE
                    }
                }
            }

            override fun onNativeAdLoadFail(adError: AdError) {
                binding.layoutAdsContainer.visibility = View.GONE
                binding.discMusic.visibility = View.VISIBLE
            }
        })

        // The local extra from AdsSizeUtils is attached before makeAdRequest so that it goes with
        // the request.
        val localExtra = AdsSizeUtils.getLocalExtra(this)
        atNative.setLocalExtra(localExtra)
        atNative.makeAdRequest()
    }

    /**
     * For AdMob, a loaded ad's template view from NativeUtils replaces the container's content and
     * hides the disc. Each paid event is logged with the ad's response info under the "native"
     * format and "native_player" placement labels.
     */
    private fun loadNativeAdmob() {
        val adLoader =
            AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd { nativeAd ->
                    binding.layoutAdsContainer.visibility = View.VISIBLE
                    binding.discMusic.visibility = View.GONE
                    val viewAds = NativeUtils.getNativeAd(this, nativeAd, true)
                    binding.layoutAdsContainer.removeAllViews()
                    binding.layoutAdsContainer.addView(viewAds)
                    binding.layoutAdsContainer.visibility = View.VISIBLE
                    nativeAd.setOnPaidEventListener { adValue ->
                        LogAdsRevenueUtils.logAdRevenueEvent(
                            applicationContext,
                            adValue,
                            nativeAd.responseInfo,
                            "native",
                            "native_player"
                        )
                    }
                }
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * The touch listener returns the detector's result, so a handled fling consumes the event.
     */
    private fun setOnSwipeListener(view: View, activity: Activity) {
        val gestureDetector =
            GestureDetector(activity, SwipeGestureListener(activity))
        view.setOnTouchListener { _, event ->
            return@setOnTouchListener gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Both thresholds are compared with MotionEvent distances in pixels and fling velocities in
     * pixels per second.
     */
    class SwipeGestureListener(val activity: Activity) :
        GestureDetector.SimpleOnGestureListener() {
        private val SWIPE_THRESHOLD = 100
        private val SWIPE_VELOCITY_THRESHOLD = 100

        // A downward fling closes the player
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            vX: Float,
            vY: Float
        ): Boolean {
            Log.e("123", vY.toString())
            try {
                // A null first event makes the !! throw; the catch below prints it and the method
                // returns false, so that fling is ignored.
                val distanceY: Float = e2.y - e1!!.y
                val distanceX: Float = e2.x - e1.x

                // Only mostly vertical flings count. Moving 150 px down at 800 px/s closes the
                // activity; 150 px up at the same speed returns true but keeps the screen open; 60
                // px down fails the distance check and returns false.
                if (Math.abs(distanceX) <= Math.abs(distanceY)) {
                    if (Math.abs(distanceY) > SWIPE_THRESHOLD && Math.abs(vY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (distanceY > 0) {
                            activity.finish()
                            @Suppress("DEPRECATION")
                            activity.overridePendingTransition(
                                R.anim.fade_in_quick,
                                R.anim.exit_to_top
                            )
                        }
                        return true
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return false
        }
    }
}
