/*
 * A bound and started Android service that keeps a play queue of AudioModel items and plays them
 * through one ExoPlayer. Two lists share the queue state: listQueueMusic is the play order and
 * listQueueMusicOriginal is the unshuffled order, and positionInQueue indexes the play order, with
 * -1 meaning no song is selected. Clients bind through MusicBinder, fill the queue with the add
 * and update methods, then call play or playSongAt. Notification buttons reach onStartCommand and
 * MediaSession controls reach the session callback, and both lead to the same play, pause, next,
 * previous and quit methods. Player events advance the queue by repeat mode, and every change is
 * reported to the UI by broadcasts.
 */
package com.calnorel.mymusicfpeapp.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import com.aldevik.logeventlib.LogEventLibs
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MusicService : Service() {
    private val binder = MusicBinder()
    /**
     * Built on first access, which happens in addListenerForExoplayer during onCreate, and
     * released in onDestroy, so no method may use it after the service is destroyed.
     */
    private val exoPlayer: ExoPlayer by lazy { ExoPlayer.Builder(this).build() }
    /**
     * Index into listQueueMusic of the current song, or -1 when none is selected. Methods that
     * index with it wrap the lookup in try blocks, because callers can set it through
     * setCurrentPos without any range check.
     */
    var positionInQueue = -1
    /**
     * The play order: shuffled while shuffle is on, otherwise the same sequence as
     * listQueueMusicOriginal.
     */
    private val listQueueMusic = arrayListOf<AudioModel>()
    /**
     * The same songs in the order they were added; restoreList copies it back to undo a shuffle,
     * and shuffleList builds the shuffled order from it.
     */
    private val listQueueMusicOriginal = arrayListOf<AudioModel>()
    private val mediaSession: MediaSessionCompat by lazy { MediaSessionCompat(this, "TAG") }
    private val audioManager: AudioManager by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    /**
     * Built in onCreate only on API 26 and above; it stays null on older versions, where
     * requestAudioFocus uses the listener-based call instead.
     */
    private var audioFocusRequest: AudioFocusRequest? = null


    companion object {
        const val CHANNEL_ID = "MusicChannel"
        const val NOTIFICATION_ID = 1
    }

    /**
     * Used only by the pre-API-26 focus request; it handles the same four cases as
     * handleAudioFocusChange, which serves newer versions.
     */
    private val focusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> {
                    // Tạm dừng phát
                    pause()
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    // Tạm dừng phát
                    pause()
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    // Giảm âm lượng
                    exoPlayer.volume = 0.2f // Giảm âm lượng
                }

                AudioManager.AUDIOFOCUS_GAIN -> {
                    // Khôi phục âm lượng và tiếp tục phát
                    exoPlayer.volume = 1.0f
                    // play() asks for focus again and re-posts the foreground notification for the
                    // current queue entry.
                    play()
                }
            }
        }

    /**
     * The order matters: the channel must exist before any notification is posted, and the player
     * listener is attached before playback can start. The focus request is also built before
     * requestAudioFocus runs at the end.
     */
    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        addListenerForExoplayer()

        // Khởi tạo Media Session
        setupMediaSession()

        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA) // Đặt là USAGE_MEDIA cho nhạc
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC) // Đặt là CONTENT_TYPE_MUSIC
            .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN) // Yêu cầu quyền phát âm thanh
                    .setAudioAttributes(audioAttributes) // Gán AudioAttributes
                    .setOnAudioFocusChangeListener { focusChange ->
                        handleAudioFocusChange(focusChange)  // Gọi phương thức xử lý AudioFocus khi thay đổi
                    }
                    .build()
        }

        requestAudioFocus()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Actions come from the PendingIntents built in createNotification; a null intent or an
        // unknown action does nothing.
        when (intent?.action) {
            "ACTION_PLAY" -> play()
            "ACTION_PAUSE" -> pause()
            "ACTION_NEXT" -> playNextSong()
            "ACTION_PRE" -> playPreSong()
            "ACTION_QUIT" -> actionQuit()
        }
        // START_STICKY lets the system recreate the service after it is killed, with a null
        // intent. The new instance starts with empty queue lists, because they live only in
        // memory.
        return START_STICKY
    }

    /**
     * startForeground promotes the service and shows the notification under NOTIFICATION_ID; any
     * exception is ignored, so playback continues without a notification.
     */
    private fun pushNotification(song: AudioModel) {
        try {
            val notification = createNotification(song)
            startForeground(NOTIFICATION_ID, notification.build())
        } catch (e: Exception) {
        }
    }

    /**
     * Posting under the same NOTIFICATION_ID replaces the existing notification instead of adding
     * a second one, but unlike pushNotification it does not promote the service to the foreground.
     */
    private fun updateNotification(song: AudioModel) {
        try {
            val notification = createNotification(song)
            val notificationManager =
                getSystemService(NotificationManager::class.java)
            notificationManager.notify(NOTIFICATION_ID, notification.build())
        } catch (e: Exception) {
        }
    }

    fun getIsPlaying(): Boolean {
        return exoPlayer.isPlaying
    }

    fun pause() {
        exoPlayer.pause()
    }

    /**
     * Starts the player only when focus is granted; a denied request leaves the player paused
     * without any message.
     */
    fun play() {
        try {
            if (requestAudioFocus()) {
                exoPlayer.play()
                // ExoPlayer reports isPlaying only once it is READY, so right after prepare() this
                // progress loop may end at once; the STATE_READY handler in the listener starts it
                // again.
                updateProgress()
                pushNotification(listQueueMusic[positionInQueue])
            }
        } catch (e: Exception) {
        }
    }

    /**
     * On API 26+ a null request gives a null result, which counts as not granted. A delayed grant
     * also counts as not granted, because only AUDIOFOCUS_REQUEST_GRANTED returns true.
     */
    private fun requestAudioFocus(): Boolean {
        val result: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let {
                audioManager.requestAudioFocus(it)  // Sử dụng AudioFocusRequest
            }
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                focusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED  // Trả về kết quả yêu cầu quyền
    }

    /**
     * The API-26+ counterpart of focusChangeListener, with the same effect for each focus change.
     */
    private fun handleAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                // Tạm dừng phát khi mất focus vĩnh viễn
                pause()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Tạm dừng phát khi mất focus tạm thời
                pause()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Giảm âm lượng khi mất focus tạm thời
                exoPlayer.volume = 0.2f // Giảm âm lượng
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                // Khôi phục âm lượng và tiếp tục phát khi nhận lại focus
                exoPlayer.volume = 1.0f
                play()
            }
        }
    }

    private fun setupMediaSession() {
        // Session callbacks route to the same methods as the notification buttons, so headset and
        // lock-screen controls behave like the notification.
        mediaSession.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() {
                play()
            }

            override fun onPause() {
                pause()
            }

            override fun onSkipToNext() {
                playNextSong()
            }

            override fun onSkipToPrevious() {
                playPreSong()
            }

            override fun onStop() {
                actionQuit()
            }

            override fun onSeekTo(pos: Long) {
                // Converting through Int keeps the low 32 bits of pos, which leaves any position
                // under 2,147,483,647 ms unchanged.
                seekTo(pos.toInt().toLong())
            }

            override fun onCustomAction(action: String, extras: Bundle?) {
                super.onCustomAction(action, extras)
                // Matches the custom action that createNotification adds to the session's
                // PlaybackState.
                if (action == "ACTION_QUIT") {
                    actionQuit()
                }
            }
        })
        // Declares that this session handles media buttons and transport controls, so the system
        // routes those events to the callback above.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
    }

    /**
     * Callers must pass an index within listQueueMusic. The order is stop, assign the index, set
     * the source, prepare, then play: stop resets the player so the new source replaces the old
     * one, and prepare must come before play for the media to load.
     */
    fun playSongAt(position: Int) {
        try {
            exoPlayer.stop()
            positionInQueue = position
            setDataSource(listQueueMusic[positionInQueue])
            exoPlayer.prepare()
            play()
            updateNameSong()
            val path = listQueueMusic[positionInQueue].path
            // Only local songs are logged here: a null path or one not starting with "http" counts
            // as offline.
            if (path == null || !path.startsWith("http")) {
                LogEventLibs.logPlayMusicOffline(
                    listQueueMusic[positionInQueue].title, "", "",
                    AudioLoader.longToStringDuration(listQueueMusic[positionInQueue].duration)
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads and prepares the song and posts its notification without starting playback. The add
     * methods call it when the queue gets its first song, so the song appears paused.
     */
    private fun playSongAtNoPlay(position: Int) {
        try {
            exoPlayer.stop()
            positionInQueue = position
            setDataSource(listQueueMusic[positionInQueue])
            exoPlayer.prepare()
            pushNotification(listQueueMusic[position])
            updateNameSong()
        } catch (e: Exception) {
            Log.e("Kestrel", "playSongAtNoPlay: ")
        }
    }

    /**
     * For items marked "ccmixter" that have a referrer, the source is built from an HTTP factory
     * that sends that referrer as the Referer header with each request. Other items are added as
     * plain media items. When path is null, the else branch leaves the player with no items, while
     * the ccmixter branch leaves the previous source in place.
     */
    private fun setDataSource(song: AudioModel) {
        if (song.videoType != null && song.videoType!!.equals("ccmixter") && song.ccmixterReferrer != null) {
            val headers = mutableMapOf<String, String>()
            headers["Referer"] = song.ccmixterReferrer!!

            val dataSourceFactory =
                DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers)

            val mediaItem = song.path?.let { path ->
                MediaItem.fromUri(path)
            }
            val mediaSource = mediaItem?.let {
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(it)
            }

            // setMediaSource replaces the whole playlist, so no clearMediaItems call is needed in
            // this branch.
            mediaSource?.let { exoPlayer.setMediaSource(it) }
        } else {
            val mediaItem = song.path?.let { path ->
                MediaItem.fromUri(path)
            }

            // Clearing first keeps the player's playlist at exactly one item, so the ExoPlayer
            // index always matches the single current song.
            exoPlayer.clearMediaItems()
            if (mediaItem != null) {
                exoPlayer.addMediaItem(mediaItem)
            }
        }
    }

    fun getListQueue(): ArrayList<AudioModel> {
        // Returns the live list, not a copy, so a caller's changes alter the play order without
        // touching listQueueMusicOriginal or positionInQueue.
        return listQueueMusic
    }

    /**
     * If the removed song is the current one, playback first moves on through playNextSong, and
     * the song that is then current is remembered. Every equal entry is removed from both lists,
     * and the remembered song's new index becomes positionInQueue. For example, with [A,B,C] at
     * position 1, removing B plays C, the list becomes [A,C] and the position becomes 1. If B is
     * the only song, playNextSong replays B, the queue empties, clearListQueue runs and indexOf
     * gives -1.
     */
    fun removeAudioFromList(audioModel: AudioModel) {
        try {
            val presentsong = if (positionInQueue != -1) {
                if (listQueueMusic[positionInQueue] == audioModel) {
                    playNextSong()
                }
                listQueueMusic[positionInQueue]
            } else {
                null
            }
            listQueueMusicOriginal.removeAll {
                it == audioModel
            }
            listQueueMusic.removeAll {
                it == audioModel
            }
            if (listQueueMusic.isEmpty()) {
                clearListQueue()
            }
            positionInQueue = if (presentsong == null) {
                -1
            } else {
                listQueueMusic.indexOf(presentsong)
            }
            updateNameSong()
        } catch (e: Exception) {

        }
    }

    /**
     * Takes a new play order from the caller, either the same songs reordered or the old order
     * with one song removed. It rebuilds both lists and keeps positionInQueue on the right song
     * after a removal. An empty listSong returns without any change.
     */
    fun updateQueueMusic(listSong: ArrayList<AudioModel>) {
        val queueMusicSize = listQueueMusic.size

        if (listSong.isEmpty()) {
            return
        }
        // Finds the first index where the old and new orders differ, using the labelled run as an
        // early exit from forEachIndexed. If nothing differs, the result is the last old index, or
        // 0 for an empty queue. For example, old [A,B,C,D] and new [A,C,D] give 1.
        val originalIndex = run {
            var i = 0
            run result@{
                listQueueMusic.forEachIndexed { index, audioModel ->
                    if (audioModel != listSong.getOrNull(index)) {
                        return@result index
                    }
                    i = index
                }
                i
            }
        }
        // Where the song dropped from the play order (at originalIndex) stands in the unshuffled
        // list, or -1 when the size did not shrink (a reorder removes nothing).
        val indexInOriginalList = run {
            if (listSong.size < queueMusicSize) {
                // Reads the dropped song before listQueueMusic is cleared below; the lookup must
                // come first.
                listQueueMusicOriginal.indexOf(listQueueMusic[originalIndex])
            } else {
                -1
            }
        }
        val isShuffleMode = ShPrefUtils.getIsShuffle(this)
        listQueueMusic.clear()
        // In shuffle mode the original order only loses the removed song, if any, and listSong
        // becomes the play order. Otherwise listSong replaces both lists.
        if (isShuffleMode) {
            if (indexInOriginalList != -1) listQueueMusicOriginal.removeAt(indexInOriginalList)
            listQueueMusic.addAll(listSong)
        } else {
            listQueueMusicOriginal.clear()
            listQueueMusicOriginal.addAll(listSong)
            listQueueMusic.addAll(listQueueMusicOriginal)
        }
        //handle when the remove song is before or same the current song
        if (queueMusicSize != listSong.size) {
            //before
            if (originalIndex < positionInQueue) {
                // A removal before the current song shifts it one place left. For example, with
                // old [A,B,C,D] at position 3 and B removed, position 2 still points at D.
                positionInQueue--
                //same
            } else if (originalIndex == positionInQueue) {
                // Stepping back one makes playNextSong play the song that slid into the removed
                // slot. From index 0 this gives -1, and the next song is index 0. If the removed
                // song was last, hasNextSong fails and playback wraps to index 0.
                positionInQueue--
                playNextSong()
            }
        }
        updateNameSong()
    }

    /**
     * Empties both lists, sets no song, stops the player and removes the notification with
     * stopForeground(true). It then broadcasts ACTION_CLEAR_QUEUE so the UI can reset; the service
     * itself keeps running.
     */
    fun clearListQueue() {
        listQueueMusic.clear()
        listQueueMusicOriginal.clear()
        positionInQueue = -1
        exoPlayer.stop()
        stopForeground(true)
        val intent = Intent()
        intent.action = "ACTION_CLEAR_QUEUE"
        sendBroadcast(intent)
    }

    /**
     * Replaces the whole queue. Here position indexes listSong, which becomes both the original
     * order and the play order.
     */
    fun addNewSongsAndPlay(listSong: ArrayList<AudioModel>, position: Int) {
        listQueueMusicOriginal.clear()
        listQueueMusic.clear()
        listQueueMusicOriginal.addAll(listSong)
        listQueueMusic.addAll(listQueueMusicOriginal)
        playSongAt(position)
    }

    /**
     * Keeps listSong as the original order, takes the play order from Common.shuffleList with the
     * chosen position, and starts at index 0 of that order.
     */
    fun addNewSongsAndPlayShuffle(listSong: ArrayList<AudioModel>, position: Int) {
        listQueueMusicOriginal.clear()
        listQueueMusic.clear()
        listQueueMusicOriginal.addAll(listSong)
        listQueueMusic.addAll(Common.shuffleList(listQueueMusicOriginal, position))
        playSongAt(0)
    }

    /**
     * Every song is inserted at the same index, so a batch ends up reversed after the current
     * song. For example, [A,B] at position 0 plus [X,Y] gives [A,X,B] and then [A,Y,X,B]. In
     * shuffle mode the original order only gets the songs appended at its end.
     */
    fun addPlayNext(listAudioModel: ArrayList<AudioModel>) {
        listAudioModel.forEach {
            if (ShPrefUtils.getIsShuffle(this)) {
                listQueueMusic.add(positionInQueue + 1, it)
                listQueueMusicOriginal.add(it)
            } else {
                listQueueMusicOriginal.add(positionInQueue + 1, it)
                listQueueMusic.add(positionInQueue + 1, it)
            }
        }

        // With no song selected, the inserts went to index 0, so the last song of the batch is
        // loaded, paused.
        if (positionInQueue == -1) {
            playSongAtNoPlay(0)
        }
    }

    fun addPlayingQueue(listAudioModel: ArrayList<AudioModel>) {
        listAudioModel.forEach {
            listQueueMusicOriginal.add(it)
            listQueueMusic.add(it)
            // playSongAtNoPlay sets positionInQueue to 0, so only the first appended song triggers
            // a load; the later iterations skip it.
            if (positionInQueue == -1) {
                playSongAtNoPlay(0)
            }
        }
    }

    /**
     * position indexes the whole queue after the append, not listAudioModel; that song is loaded
     * paused.
     */
    fun addPlayingQueueMain(listAudioModel: ArrayList<AudioModel>, position: Int) {
        listAudioModel.forEach {
            listQueueMusicOriginal.add(it)
            listQueueMusic.add(it)
        }
        playSongAtNoPlay(position)
    }

    fun getPresentAudio(): AudioModel? {
        // Returns null for -1 or any other out-of-range position by catching the index exception.
        return try {
            listQueueMusic[positionInQueue]
        } catch (e: Exception) {
            return null
        }
    }

    fun getCurrentTime(): Pair<Long, Long> {
        // Pairs the player's position with the song's stored duration, both in milliseconds, and
        // uses 0 when no song is selected.
        return Pair(exoPlayer.currentPosition, listQueueMusic.getOrNull(positionInQueue)?.duration ?: 0L)
    }

    fun getCurrentPos(): Int {
        return positionInQueue
    }

    /**
     * Only moves the index; no song is loaded and the player is not touched.
     */
    fun setCurrentPos(pos: Int) {
        positionInQueue = pos
    }

    /**
     * Wraps to index 0 after the last song, whatever the repeat mode.
     */
    fun playNextSong() {
        if (hasNextSong()) {
            playSongAt(positionInQueue + 1)
        } else {
            playSongAt(0)
        }
    }

    /**
     * At index 0, or with no song selected, it restarts index 0 instead of wrapping to the end.
     */
    fun playPreSong() {
        if (hasPreSong()) {
            exoPlayer.stop()
            playSongAt(positionInQueue - 1)
        } else {
            exoPlayer.stop()
            playSongAt(0)
        }
    }

    /**
     * Pauses and removes the notification but keeps the queue. A later play() promotes the service
     * again through pushNotification.
     */
    fun actionQuit() {
        exoPlayer.pause()
        stopForeground(true)  // Xóa thông báo foreground service
    }

    /**
     * Builds the notification and, as a side effect, updates the MediaSession playback state and
     * metadata, so each push or update refreshes both. The middle button is chosen from isPlaying
     * at build time, so it shows Pause while playing and Play otherwise.
     */
    private fun createNotification(song: AudioModel): NotificationCompat.Builder {
        val context: Context = this
        val pauseAction = if (exoPlayer.isPlaying) {
            val pauseIntent = Intent(context, MusicService::class.java).apply {
                action = "ACTION_PAUSE"
            }
            val pausePendingIntent =
                PendingIntent.getService(context, 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            NotificationCompat.Action(
                android.R.drawable.ic_media_pause,
                "Pause",
                pausePendingIntent
            )
        } else {
            NotificationCompat.Action(android.R.drawable.ic_media_play, "Play", Intent(
                context,
                MusicService::class.java
            ).apply { action = "ACTION_PLAY" }
                .let {
                    PendingIntent.getService(
                        context,
                        0,
                        it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                })
        }
        val nextAction = NotificationCompat.Action(
            android.R.drawable.ic_media_next, "Next", PendingIntent.getService(
                context,
                0,
                Intent(context, MusicService::class.java).apply { action = "ACTION_NEXT" },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        val preAction = NotificationCompat.Action(
            android.R.drawable.ic_media_previous, "Previous", PendingIntent.getService(
                context,
                0,
                Intent(context, MusicService::class.java).apply { action = "ACTION_PRE" },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        val quitAction = NotificationCompat.Action(
            android.R.drawable.ic_menu_close_clear_cancel,
            "Quit", // Chú thích cho nút Quit
            PendingIntent.getService(
                context,
                0,
                Intent(context, MusicService::class.java).apply {
                    action = "ACTION_QUIT"
                },
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        // Cập nhật các hành động và trạng thái Media Session
        val stateBuilder = PlaybackStateCompat.Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_SEEK_TO
            )
            .setState(
                if (exoPlayer.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                exoPlayer.currentPosition,
                1.0f // Tốc độ phát
            )
            .addCustomAction(
                "ACTION_QUIT", "Quit", android.R.drawable.ic_menu_close_clear_cancel
            )

// Đặt trạng thái phát cho MediaSession
        mediaSession.setPlaybackState(stateBuilder.build())

        // Metadata reads listQueueMusic[positionInQueue] rather than song, and any failure is
        // skipped so the notification is still built. exoPlayer.duration is C.TIME_UNSET until the
        // player knows the length.
        try {
// Cập nhật metadata cho MediaSession
            val metadataBuilder = MediaMetadataCompat.Builder()
                .putString(
                    MediaMetadataCompat.METADATA_KEY_ARTIST, listQueueMusic[positionInQueue].artist
                )
                .putString(
                    MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                    listQueueMusic[positionInQueue].artist
                )
                .putString(
                    MediaMetadataCompat.METADATA_KEY_ALBUM, listQueueMusic[positionInQueue].album
                )
                .putString(
                    MediaMetadataCompat.METADATA_KEY_TITLE, listQueueMusic[positionInQueue].title
                )
                .putLong(
                    MediaMetadataCompat.METADATA_KEY_DURATION,
                    exoPlayer.duration
                )
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, (positionInQueue + 1).toLong())
                .putLong(MediaMetadataCompat.METADATA_KEY_YEAR, 1999)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null)
                .putLong(
                    MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, listQueueMusic.size.toLong()
                )

            mediaSession.setMetadata(metadataBuilder.build())
        } catch (e: Exception) {
        }

        // Actions are added in the order previous, play/pause, next, quit, so
        // setShowActionsInCompactView(1) shows only play/pause in the compact view.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(song.title)
            .setContentText(song.artist)
            .setSmallIcon(R.drawable.ic_music)
            .addAction(preAction)
            .addAction(pauseAction)
            .addAction(nextAction)
            .addAction(quitAction)  // Thêm nút quit vào thông báo
            .setOngoing(true)
            .setShowWhen(false)
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(mediaSession.sessionToken)
                    .setShowActionsInCompactView(1)
            )
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
    }


    /**
     * Seeks and other position jumps restart the progress loop. Play-state changes broadcast the
     * status and refresh the notification, using the first song when positionInQueue is invalid.
     * Reaching the end of a song advances the queue by repeat mode.
     */
    private fun addListenerForExoplayer() {
        exoPlayer.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int
            ) {
                super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                updateProgress()
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                sendPlaybackStatusBroadcast(isPlaying)
                try {
                    val song = listQueueMusic[positionInQueue]
                    updateNotification(song)
                } catch (e: Exception) {
                    if (listQueueMusic.isNotEmpty()) {
                        updateNotification(listQueueMusic[0])
                    }
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_READY -> {
                        updateProgress()
                    }

                    Player.STATE_ENDED -> {
                        // 0: không lặp, 1: lặp một bài, 2: lặp tất cả
                        when (ShPrefUtils.getRepeatMode(this@MusicService)) {
                            0 -> {
                                if (hasNextSong()) {
                                    playSongAt(positionInQueue + 1)
                                }
                            }

                            1 -> {
                                playSongAt(positionInQueue)
                            }

                            2 -> {
                                if (hasNextSong()) {
                                    playSongAt(positionInQueue + 1)
                                } else {
                                    playSongAt(0)
                                }
                            }
                        }
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // Shows a toast for every error; only songs with an http path are also logged.
                Toast.makeText(this@MusicService, "can't play this song", Toast.LENGTH_SHORT).show()
                try {
                    val path = listQueueMusic[positionInQueue].path
                    if (path != null && path.startsWith("http")) {
                        LogEventLibs.logPlayOnlineError(
                            "", ConfigUtils.sourceSearch, error.message
                        )
                    }
                } catch (e: Exception) {

                }
            }
        })

    }

    fun seekTo(time: Long) {
        exoPlayer.seekTo(time)
    }

    /**
     * Puts back the unshuffled order and keeps the same song current. For example, original
     * [A,B,C] and play order [C,A,B] at position 0 (C) give position 2. It requires a valid
     * positionInQueue, because the lookup is not guarded.
     */
    fun restoreList() {
        val index = listQueueMusicOriginal.indexOf(listQueueMusic[positionInQueue])
        listQueueMusic.clear()
        listQueueMusic.addAll(listQueueMusicOriginal)
        positionInQueue = index
    }

    /**
     * Passes the current index and the original list to Common.shuffleList, then treats index 0 as
     * the current song. The player is not reloaded, so the song keeps playing.
     */
    fun shuffleList() {
        listQueueMusic.clear()
        listQueueMusic.addAll(Common.shuffleList(listQueueMusicOriginal, positionInQueue))
        positionInQueue = 0
    }

    private fun hasNextSong(): Boolean {
        // With positionInQueue at -1, this is true for any non-empty queue, while hasPreSong is
        // false.
        return positionInQueue + 1 < listQueueMusic.size
    }

    private fun hasPreSong(): Boolean {
        return positionInQueue - 1 >= 0
    }

    override fun onBind(intent: Intent?): IBinder {
        // Every bind returns the same binder, whose getService gives callers direct access to this
        // instance.
        return binder
    }

    inner class MusicBinder : Binder() {
        fun getService(): MusicService = this@MusicService
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW posts the playback notification without sound. Below API 26 no
            // channel is created and NotificationCompat ignores CHANNEL_ID.
            val channel = NotificationChannel(
                CHANNEL_ID, "Music Playback", NotificationManager.IMPORTANCE_LOW
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player and session are released here, so any binder call after destruction that
        // touches them fails.
        exoPlayer.release()
        mediaSession.release()
        countDownTimer?.cancel()
    }

    /**
     * A null value means no sleep timer is set; isCountDown depends on it being cleared when the
     * timer finishes or is cancelled.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * The last millisUntilFinished value; the ACTION_UPDATE_SLEEP_TIMER broadcasts carry no
     * extras, so receivers read this field through the bound service.
     */
    var timeRemaining: Long = 0

    fun isCountDown(): Boolean {
        return countDownTimer != null
    }

    fun startCountDown(timeInMillis: Long) {
        // Ticks every 1000 ms, storing the time left and broadcasting it. When the timer finishes
        // it pauses playback and resets both fields.
        countDownTimer = object : CountDownTimer(timeInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeRemaining = millisUntilFinished
                val intent = Intent("ACTION_UPDATE_SLEEP_TIMER")
                sendBroadcast(intent)
            }

            override fun onFinish() {
                pause()
                countDownTimer = null
                timeRemaining = 0
                val intent = Intent("ACTION_UPDATE_SLEEP_TIMER")
                sendBroadcast(intent)
            }
        }.start()
    }

    /**
     * Resets the timer state and broadcasts, so the UI shows that no sleep timer is set.
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        timeRemaining = 0
        val intent = Intent("ACTION_UPDATE_SLEEP_TIMER")
        sendBroadcast(intent)
    }

    fun getMediaSessionId(): Int {
        // Returns the player's audio session id, not anything taken from the MediaSession.
        return exoPlayer.audioSessionId
    }

    /**
     * Sends the current AudioModel as the "AUDIO_MODEL" extra; when positionInQueue is invalid the
     * lookup throws and no broadcast is sent.
     */
    private fun updateNameSong() {
        try {
            val intent = Intent()
            intent.action = "UPDATE_NAME_SONG"
            intent.putExtra("AUDIO_MODEL", listQueueMusic[positionInQueue])
            sendBroadcast(intent)
        } catch (e: Exception) {
        }
    }

    private fun updateProgress() {
        // The scope is not tied to the service lifecycle. Each call starts another loop, so
        // overlapping calls from play, STATE_READY and position jumps can run several loops at
        // once, and each one sends a broadcast every second.
        CoroutineScope(Dispatchers.Main).launch {
            while (exoPlayer.isPlaying) {
                val intent = Intent()
                intent.action = "UPDATE_PROGRESS"
                intent.putExtra("CURRENT_TIME", exoPlayer.currentPosition)
                intent.putExtra(
                    "TOTAL_TIME", listQueueMusic.getOrNull(positionInQueue)?.duration ?: 0L
                )
                sendBroadcast(intent)
                delay(1000L)
            }
        }
    }

    private fun sendPlaybackStatusBroadcast(isPlaying: Boolean) {
        // Sent on every isPlaying change, so receivers can switch their play and pause controls
        // without polling.
        val intent = Intent("UPDATE_PLAYBACK_STATUS")
        intent.putExtra("IS_PLAYING", isPlaying)
        sendBroadcast(intent)
    }
}
