/*
 * Shows one playlist's tracks and lets the user play, shuffle, sort, add, remove or delete them,
 * and rename or delete the playlist itself. The current PlaylistWithAudioFiles arrives as an
 * intent extra and is held in playlist. Every action reads that field, and setUpUI renders it into
 * the header, the counters and PlaylistViewAdapter. Changes that reach the database go through
 * AppViewModel and are followed by observing getPlaylistWithAudioFiles again, which replaces
 * playlist and calls setUpUI. Sorting and file deletion only rewrite the in-memory list. A
 * receiver registered in onCreate and unregistered in onDestroy keeps the rows, the mini player
 * and the playlist in step with broadcasts, and a banner ad is loaded into adContainer at start.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.Spanned
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.aldevik.logeventlib.LogEventLibs
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.appbar.AppBarLayout
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.base.BaseActivityWithBottomSong
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetAddPlaylist
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetMore
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetSort
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.AudioFile
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.FavoriteAudioFile
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.PlaylistWithAudioCount
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.PlaylistWithAudioFiles
import com.calnorel.mymusicfpeapp.databinding.ActivityPlaylistViewBinding
import com.calnorel.mymusicfpeapp.databinding.DialogRemoveQueueBinding
import com.calnorel.mymusicfpeapp.listener.BottomSheetMoreListener
import com.calnorel.mymusicfpeapp.listener.BottomSheetSortListener
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote.addPlayNext
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote.addPlayingQueue
import com.calnorel.mymusicfpeapp.ui.add_multi.AddMultiActivity
import com.calnorel.mymusicfpeapp.ui.queue.QueueActivity
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.AudioLoader.getSongFileUri
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.Common.gone
import com.calnorel.mymusicfpeapp.utils.Common.invisible
import com.calnorel.mymusicfpeapp.utils.Common.moreClickPlaylist
import com.calnorel.mymusicfpeapp.utils.Common.openDialogRemove
import com.calnorel.mymusicfpeapp.utils.Common.sendBroadcastDelete
import com.calnorel.mymusicfpeapp.utils.Common.sendBroadcastUpdatePlaylist
import com.calnorel.mymusicfpeapp.utils.Common.showDialogDeletePlaylist
import com.calnorel.mymusicfpeapp.utils.Common.showDialogRenamePlaylist
import com.calnorel.mymusicfpeapp.utils.Common.showToastAdded
import com.calnorel.mymusicfpeapp.utils.Common.visible
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils

import java.io.File

import kotlin.math.abs
import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen for a single playlist. The bottom mini player comes from BaseActivityWithBottomSong and
 * is wired by setupBottomSong in onCreate.
 */
class PlaylistViewActivity : BaseActivityWithBottomSong() {
    /**
     * Inflated on first access. onCreate touches it first through setContentView, so every later
     * binding use refers to the attached view tree.
     */
    private val binding by lazy { ActivityPlaylistViewBinding.inflate(layoutInflater) }
    /**
     * Row callbacks are passed as function references. The more button hands the row's AudioFile
     * to moreClick, and a row tap passes an Int that songClick uses as an index into the list it
     * builds from playlist.audioFiles.
     */
    private val adapter = PlaylistViewAdapter(::moreClick, ::songClick)
    /**
     * Activity-scoped AppViewModel created by the Android factory. Like any viewModels-delegated
     * instance, it outlives configuration changes of this activity.
     */
    internal val appViewModel by viewModels<AppViewModel> {
        ViewModelProvider.AndroidViewModelFactory.getInstance(
            this.application
        )
    }
    /**
     * Working copy of the playlist and its tracks. It is null until read from the KEY_PLAYLIST
     * extra, and every use goes through ?. so a missing extra leaves an empty screen. Sorting and
     * deletes replace only audioFiles; database reloads replace the whole object.
     */
    internal var playlist: PlaylistWithAudioFiles? = null
    /**
     * Holds the track between launching the system delete request and receiving its result,
     * because deleteFileLauncher's callback only gets the result code.
     */
    private var tempAudioToDelete: AudioModel? = null
    /**
     * Anchored adaptive banner size for the current orientation, based on the screen width in dp.
     * For example, 1080 px at density 2.75 gives (1080 / 2.75).toInt() = 392 dp.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val widthPixels = outMetrics.widthPixels.toFloat()
            val density = outMetrics.density
            val adWidth = (widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. Both add buttons use it. On RESULT_OK it reloads the playlist
     * by id so newly added tracks appear; any other result leaves the screen unchanged.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            playlist?.playlist?.playlistId?.let {
                appViewModel.getPlaylistWithAudioFiles(it).observe(this) {
                    playlist = it
                    setUpUI()
                }
            }
        }
    }

    /**
     * Receives the user's answer to the MediaStore delete request built in onDeleteClicked. Only
     * on RESULT_OK does it broadcast the delete and drop the stored track from the list.
     */
    private val deleteFileLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                tempAudioToDelete?.let {
                    sendBroadcastDelete(this, it)
                    updateListAfterDelete(it)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupBottomSong()
        loadAdsBanner()
        binding.btnBack.setOnClickListener { finish() }
        // A missing extra leaves playlist null. setUpUI then draws nothing, and the play, shuffle
        // and more buttons do nothing.
        playlist = intent.getParcelableExtra<PlaylistWithAudioFiles>("KEY_PLAYLIST")
        // Opens AddMultiActivity with the playlist id under ID_PLAYLIST and the current tracks,
        // converted to AudioModel, under AUDIO_MODEL. The id extra is null when playlist is null.
        binding.btnAddMulti.setOnClickListener {
            resultLauncher.launch(
                Intent(this, AddMultiActivity::class.java).apply {
                    putExtra("ID_PLAYLIST", playlist?.playlist?.playlistId)
                    putParcelableArrayListExtra(
                        "AUDIO_MODEL",
                        getAllExistedFile()
                    )
                }
            )
        }
        // Same launch and extras as btnAddMulti.
        binding.btnAdd.setOnClickListener {
            resultLauncher.launch(
                Intent(this, AddMultiActivity::class.java).apply {
                    putExtra("ID_PLAYLIST", playlist?.playlist?.playlistId)
                    putParcelableArrayListExtra(
                        "AUDIO_MODEL",
                        getAllExistedFile()
                    )
                }
            )
        }
        binding.btnSort.setOnClickListener { sortClick() }
        // Play and shuffle are skipped for a missing or empty list. shuffleClick needs at least
        // one track, because Random.nextInt(0, 0) throws on an empty range.
        binding.btnPlayAll.setOnClickListener { if (!playlist?.audioFiles.isNullOrEmpty()) playClick() }
        binding.btnShuffle.setOnClickListener { if (!playlist?.audioFiles.isNullOrEmpty()) shuffleClick() }
        // Shows the collapsed title once the app bar has scrolled past 30% of its range. With a
        // range of 300 px and an offset of -120, 120 / 300 = 0.4, so txtTitle becomes visible; at
        // -60 the ratio is 0.2 and it stays invisible.
        binding.tabBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val scrollRange = appBarLayout.totalScrollRange.toFloat()
            val offsetPercent = abs(verticalOffset) / scrollRange
            if (offsetPercent > 0.3f) {
                visible(binding.txtTitle)
            } else {
                invisible(binding.txtTitle)
            }
        })
        // Builds a PlaylistWithAudioCount from the in-memory list, so the sheet's count is
        // audioFiles.size. Nothing opens while playlist is null.
        binding.btnMore.setOnClickListener {
            val playlistWithCount =
                playlist?.let { PlaylistWithAudioCount(it.playlist, it.audioFiles.size) }
            if (playlistWithCount != null) {
                moreClickPlaylist(
                    appViewModel,
                    this,
                    supportFragmentManager,
                    this,
                    this,
                    playlistWithCount,
                    { showDialogRename(playlistWithCount) },
                    {
                        playlist?.let {
                            // Once the user confirms, the playlist is deleted, other screens are
                            // told to refresh, and this screen closes because its playlist no
                            // longer exists.
                            showDialogDeletePlaylist(this, it.playlist) {
                                appViewModel.deletePlaylist(it.playlist)
                                sendBroadcastUpdatePlaylist(this)
                                finish()
                            }
                        }
                    }
                )
            }
        }
        // Shows the scroll-to-top button whenever the first visible row is past index 0. An empty
        // list reports NO_POSITION (-1), which hides it too. The cast requires rcvList to use a
        // LinearLayoutManager.
        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                binding.imageScrollToTop.visibility =
                    if (firstVisibleItemPosition > 0) View.VISIBLE else View.GONE
            }
        })
        binding.imageScrollToTop.setOnClickListener { binding.rcvList.smoothScrollToPosition(0) }
        // Runs after all listeners are wired, so an empty playlist shows viewAddTrack straight
        // away.
        setUpUI()
        // Registered here and unregistered in onDestroy. The two calls must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerAllBroadcast()
        // The empty observer gives allFavoriteSongs an active observer. moreClick and the favorite
        // handlers read its value directly and treat null as not favorite.
        appViewModel.allFavoriteSongs.observe(this) { }
        appViewModel.getAllPlaylistsWithAudioCount()

        // The mini player is hidden when the player queue is null or empty and shown otherwise.
        // The receiver changes this later on UPDATE_NAME_SONG and ACTION_CLEAR_QUEUE.
        val listQueue = MusicPlayerRemote.getListQueue()
        if (listQueue == null || listQueue.isEmpty()) {
            gone(binding.bottomSong)
        } else {
            visible(binding.bottomSong)
        }
        appViewModel.allFavoriteSongs.observe(this) { }
    }

    /**
     * Renders playlist into the title, the description, the counter and the list; it does nothing
     * while playlist is null. It is the single refresh point called after every change to
     * playlist. For example, three tracks with durations 60000, 120000 and 30000 give a count of 3
     * and a sum of 210000, which is passed to longToStringDuration.
     */
    fun setUpUI() {
        playlist?.let {
            binding.txtTitle.text = it.playlist.name
            binding.txtArtist.text = it.playlist.name
            val descCount = it.audioFiles.size.toString()
            val descDuration =
                AudioLoader.longToStringDuration(it.audioFiles.sumOf { it.duration })
            binding.txtDescription.text = "$descCount ${getString(R.string.track_)} · $descDuration"
            // The same adapter instance is attached on every call, and updateData then hands it
            // the current tracks.
            binding.rcvList.adapter = adapter
            adapter.updateData(it.audioFiles)
            // getQuantityString picks the plural form for the count and also formats the count
            // into the text.
            binding.txtNumberSong.text = resources.getQuantityString(
                R.plurals.song_count,
                it.audioFiles.size,
                it.audioFiles.size
            )
            // An empty playlist swaps the list and the track counter for the add-track view; a
            // non-empty one does the reverse.
            if (playlist?.audioFiles.isNullOrEmpty()) {
                visible(binding.viewAddTrack)
                gone(binding.rcvList)
                gone(binding.viewNumberTrack)
            } else {
                gone(binding.viewAddTrack)
                visible(binding.rcvList)
                visible(binding.viewNumberTrack)
            }
        }
    }

    /**
     * Copies each AudioFile into an AudioModel with the same nine fields, mapping audioFileId to
     * the model id. Returns an empty list when playlist is null.
     */
    private fun getAllExistedFile(): ArrayList<AudioModel> {
        val result = arrayListOf<AudioModel>()
        playlist?.audioFiles?.forEach {
            result.add(
                AudioModel(
                    it.audioFileId,
                    it.title,
                    it.artist,
                    it.dateAdded,
                    it.dateModified,
                    it.album,
                    it.duration,
                    it.path,
                    it.displayName
                )
            )
        }
        return result
    }

    /**
     * When the rename dialog calls back, the playlist is reloaded by id so the header shows the
     * new name. Each emission also tells other screens to refresh.
     */
    private fun showDialogRename(data: PlaylistWithAudioCount) {
        showDialogRenamePlaylist(appViewModel, this, this, data) {
            playlist?.playlist?.playlistId?.let {
                appViewModel.getPlaylistWithAudioFiles(it).observe(this) {
                    playlist = it
                    setUpUI()
                    sendBroadcastUpdatePlaylist(this)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerAllBroadcast in onCreate.
        unregisterReceiver(musicServiceReceiver)
    }

    /**
     * Listens for playback changes, song changes, queue clearing and playlist updates.
     * ContextCompat.registerReceiver takes an explicit exported flag, and this call passes
     * RECEIVER_EXPORTED.
     */
    private fun registerAllBroadcast() {
        val intentFilter = IntentFilter().apply {
            addAction("UPDATE_PLAYBACK_STATUS")
            addAction("UPDATE_NAME_SONG")
            addAction("ACTION_CLEAR_QUEUE")
            addAction("UPDATE_LIST_PLAYLIST")
        }
        ContextCompat.registerReceiver(
            this,
            musicServiceReceiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * Opens the per-track sheet. The row's AudioFile is copied into a FavoriteAudioFile only to
     * test whether it is a favorite, and into an AudioModel for the sheet. isFavoriteSong is null
     * while the favorites value has not loaded.
     */
    fun moreClick(audioModel: AudioFile) {
        val favorite = FavoriteAudioFile(
            audioModel.audioFileId,
            audioModel.title,
            audioModel.artist,
            audioModel.dateAdded,
            audioModel.dateModified,
            audioModel.album,
            audioModel.duration,
            audioModel.path,
            audioModel.displayName
        )
        // contains compares the copy built above with each stored favorite through
        // FavoriteAudioFile.equals.
        val isFavoriteSong = appViewModel.allFavoriteSongs.value?.contains(favorite)
        val audioModelConvert = AudioModel(
            audioModel.audioFileId,
            audioModel.title,
            audioModel.artist,
            audioModel.dateAdded,
            audioModel.dateModified,
            audioModel.album,
            audioModel.duration,
            audioModel.path,
            audioModel.displayName
        )
        // These flags turn on the favorite toggle and the remove-from-playlist entry for this
        // screen.
        BottomSheetMore.newInstance(
            audioModelConvert,
            isShowFavorite = true,
            isFavorite = isFavoriteSong,
            isShowRemoveFromPlaylist = true
        ).apply {
            setListener(object : BottomSheetMoreListener {
                override fun onPlayClicked(audio: AudioModel) {
                    val convertAudio = AudioFile(
                        audio.id,
                        audio.title,
                        audio.artist,
                        audio.dateAdded,
                        audio.dateModified,
                        audio.album,
                        audio.duration,
                        audio.path,
                        audio.displayName
                    )
                    // Finds the track's index by equality with a rebuilt AudioFile, then plays
                    // from that index through the same path as a row tap.
                    playlist?.audioFiles?.let { songClick(it.indexOf(convertAudio)) }
                }

                // Each queue handler wraps the single track in a list, because the queue helpers
                // and the toast take lists.
                override fun onPlayNextClicked(audio: AudioModel) {
                    val data = arrayListOf(audio)
                    addPlayNext(data)
                    showToastAdded(this@PlaylistViewActivity, data)
                }

                override fun onAddQueueClicked(audio: AudioModel) {
                    val data = arrayListOf(audio)
                    addPlayingQueue(data)
                    showToastAdded(this@PlaylistViewActivity, data)
                }

                // Toggles the favorite state: a track already among the favorites is removed,
                // otherwise it is added. A null favorites value counts as not favorite.
                override fun onFavoriteClicked(audio: AudioModel) {
                    val favorite = FavoriteAudioFile(
                        audio.id,
                        audio.title,
                        audio.artist,
                        audio.dateAdded,
                        audio.dateModified,
                        audio.album,
                        audio.duration,
                        audio.path,
                        audio.displayName
                    )
                    if (appViewModel.allFavoriteSongs.value?.contains(favorite) == true) {
                        appViewModel.deleteFavoriteSong(audio)
                    } else {
                        appViewModel.addFavoriteSong(audio)
                    }
                }

                // Opens the add-to-playlist sheet with the track as an AudioFile and its favorite
                // state, computed the same way as in moreClick.
                override fun onAddToPlaylistClicked(audio: AudioModel) {
                    val audioFileAdd = AudioFile(
                        audio.id,
                        audio.title,
                        audio.artist,
                        audio.dateAdded,
                        audio.dateModified,
                        audio.album,
                        audio.duration,
                        audio.path,
                        audio.displayName
                    )
                    val favorite = FavoriteAudioFile(
                        audio.id,
                        audio.title,
                        audio.artist,
                        audio.dateAdded,
                        audio.dateModified,
                        audio.album,
                        audio.duration,
                        audio.path,
                        audio.displayName
                    )
                    val isFavoriteSong =
                        appViewModel.allFavoriteSongs.value?.contains(favorite) == true
                    BottomSheetAddPlaylist.newInstance(audioFileAdd, isFavoriteSong)
                        .run { show(supportFragmentManager, tag) }
                }

                // Deletes the file from storage after the user confirms. A direct File.delete is
                // tried first. If it returns false, API 30 and up need a user-approved MediaStore
                // delete request whose result arrives in deleteFileLauncher, while older versions
                // delete the MediaStore row through contentResolver. Any exception shows a short
                // toast and leaves the list untouched.
                override fun onDeleteClicked(audio: AudioModel) {
                    openDialogRemove(this@PlaylistViewActivity, audio) {
                        try {
                            if (File(audio.path).delete()) {
                                sendBroadcastDelete(this@PlaylistViewActivity, audio)
                                updateListAfterDelete(audio)
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    // getSongFileUri builds the content URI for the track id.
                                    // createDeleteRequest returns a PendingIntent that shows the
                                    // system consent dialog.
                                    val urisToDelete = arrayListOf(getSongFileUri(audio.id))
                                    val pendingIntent =
                                        MediaStore.createDeleteRequest(
                                            contentResolver,
                                            urisToDelete
                                        )
                                    // Must be set before launching, because the launcher callback
                                    // reads it to know which track to drop.
                                    tempAudioToDelete = audio
                                    deleteFileLauncher.launch(
                                        IntentSenderRequest.Builder(pendingIntent.intentSender)
                                            .build()
                                    )
                                } else {
                                    val deleteUri = ContentUris.withAppendedId(
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audio.id
                                    )
                                    contentResolver.delete(deleteUri, null, null)
                                    sendBroadcastDelete(this@PlaylistViewActivity, audio)
                                    updateListAfterDelete(audio)
                                }
                            }
                        } catch (e: Exception) {
                            Toast.makeText(this@PlaylistViewActivity, "Delete fail", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }

                // Calls the interface's own handler, then asks for confirmation before removing
                // the track from this playlist. The file on disk stays.
                override fun onRemoveFromPlaylistClicked(audio: AudioModel) {
                    super.onRemoveFromPlaylistClicked(audio)
                    openDialogRemoveFromPlaylist(audio)
                }
            })
        }.run { show(supportFragmentManager, tag) }
    }

    /**
     * Confirmation dialog for removing one track from this playlist. It reuses the queue-removal
     * layout and replaces its title.
     */
    private fun openDialogRemoveFromPlaylist(audioModel: AudioModel) {
        val dialogBinding = DialogRemoveQueueBinding.inflate(layoutInflater)
        val builder = AlertDialog.Builder(this).setView(dialogBinding.root)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent) // Đặt background trong suốt
        dialog.setCanceledOnTouchOutside(true) // Cho phép đóng dialog khi chạm ra ngoài
        dialog.show()
        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.txtTitle.text = getString(R.string.remove_from_playlist)
        // The message is the localized question, a space, the title and " ?". The span below
        // starts right after that space.
        val fullText =
            SpannableString("${getString(R.string.do_you_want_to_remove_the_file)} ${audioModel.title} ?")
        // Worked bounds: with a 31-character question and the title "Rain", the span covers
        // indices 32 to 36, which is exactly "Rain". A null title gives a zero-length span.
        val semiBoldTypeface = ResourcesCompat.getFont(this, R.font.inter_semibold_600)
        // Bold the song title that follows the question text
        fullText.setSpan(
            semiBoldTypeface?.let { QueueActivity.CustomTypefaceSpan(it) },
            getString(R.string.do_you_want_to_remove_the_file).length + 1,
            getString(R.string.do_you_want_to_remove_the_file).length + 1 + (audioModel.title?.length
                ?: 0),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        dialogBinding.txtDetail.text = fullText
        // Removes the track from the playlist in the database, then reloads the playlist by id so
        // the list reflects the change. The update broadcast, the removal event and the dismiss
        // happen even when playlistId is null.
        dialogBinding.btnRemove.setOnClickListener {
            val playlistId = playlist?.playlist?.playlistId
            if (playlistId != null) {
                appViewModel.removeAudioFromPlaylist(playlistId, audioModel.id)
                appViewModel.getPlaylistWithAudioFiles(playlistId).observe(this) {
                    playlist = it
                    setUpUI()
                }
            }
            sendBroadcastUpdatePlaylist(this)
            LogEventLibs.logRemoveFromPlaylist()
            dialog.dismiss()
        }
    }

    /**
     * Drops the deleted track from the in-memory list by equality with a rebuilt AudioFile, then
     * redraws. The playlist's rows in the database are not changed here.
     */
    private fun updateListAfterDelete(audioModel: AudioModel) {
        val deletedFile = AudioFile(
            audioModel.id,
            audioModel.title,
            audioModel.artist,
            audioModel.dateAdded,
            audioModel.dateModified,
            audioModel.album,
            audioModel.duration,
            audioModel.path,
            audioModel.displayName
        )
        playlist?.audioFiles?.filter { it != deletedFile }?.let {
            playlist?.audioFiles = it
        }
        setUpUI()
    }

    /**
     * Plays the whole playlist starting at position. Every AudioFile is converted to an AudioModel
     * in list order, and the saved shuffle preference chooses shuffled or ordered playback.
     */
    fun songClick(position: Int) {
        playlist?.let { currentPlaylist ->
            val data = arrayListOf<AudioModel>()
            currentPlaylist.audioFiles.forEach {
                data.add(
                    AudioModel(
                        it.audioFileId,
                        it.title,
                        it.artist,
                        it.dateAdded,
                        it.dateModified,
                        it.album,
                        it.duration,
                        it.path,
                        it.displayName
                    )
                )
            }
            if (ShPrefUtils.getIsShuffle(this)) {
                MusicPlayerRemote.playSongSelectedAndShuffle(data, position)
            } else {
                MusicPlayerRemote.playSongSelected(data, position)
            }
            // The toast reports the whole converted list, not only the tapped track.
            showToastAdded(this, data)
        }
    }

    /**
     * Opens the sort sheet. The chosen key string goes to sortListTrack.
     */
    private fun sortClick() {
        BottomSheetSort()
            .apply {
                setListener(object : BottomSheetSortListener {
                    override fun onSort(typeSort: String) {
                        sortListTrack(typeSort)
                    }
                })
            }.run { show(supportFragmentManager, tag) }
    }

    /**
     * Saves shuffle as on, then plays the converted list shuffled from a random start.
     * Random.nextInt(0, size) excludes the upper bound, so with 5 tracks the start is 0 to 4.
     */
    private fun shuffleClick() {
        ShPrefUtils.setIsShuffle(this, true)
        val audioFiles = playlist?.audioFiles
        audioFiles?.let {
            val data = arrayListOf<AudioModel>()
            audioFiles.forEach {
                data.add(
                    AudioModel(
                        it.audioFileId,
                        it.title,
                        it.artist,
                        it.dateAdded,
                        it.dateModified,
                        it.album,
                        it.duration,
                        it.path,
                        it.displayName
                    )
                )
            }
            MusicPlayerRemote.playSongSelectedAndShuffle(data, Random.nextInt(0, audioFiles.size))
        }
    }

    /**
     * Saves shuffle as off and plays the converted list in order from the first track.
     */
    private fun playClick() {
        ShPrefUtils.setIsShuffle(this, false)
        val audioFiles = playlist?.audioFiles
        audioFiles?.let {
            val data = arrayListOf<AudioModel>()
            audioFiles.forEach {
                data.add(
                    AudioModel(
                        it.audioFileId,
                        it.title,
                        it.artist,
                        it.dateAdded,
                        it.dateModified,
                        it.album,
                        it.duration,
                        it.path,
                        it.displayName
                    )
                )
            }
            MusicPlayerRemote.playSongSelected(data, 0)
        }
    }

    /**
     * Reorders a copy of the tracks by the chosen key and writes it back to playlist.audioFiles;
     * the new order exists only in memory. compareBy puts null keys first and compareByDescending
     * puts them last. sortWith keeps equal keys in their previous order. Lists of 0 or 1 tracks
     * skip sorting but are still written back. An unknown key leaves the order unchanged, and
     * setUpUI and the sort-change broadcast still run.
     */
    private fun sortListTrack(typeSort: String) {
        val list = arrayListOf<AudioFile>()
        playlist?.audioFiles?.let { list.addAll(it) }
        when (typeSort) {
            "SORT_BY_TITLE_ASC" -> {
                if (list.size > 1) {
                    list.sortWith(compareBy<AudioFile> { it.title })
                }
                playlist?.audioFiles = list
            }

            "SORT_BY_TITLE_DESC" -> {
                if (list.size > 1) {
                    list.sortWith(compareByDescending<AudioFile> { it.title })
                }
                playlist?.audioFiles = list
            }

            "SORT_BY_FILENAME_ASC" -> {
                if (list.size > 1) {
                    list.sortWith(compareBy<AudioFile> { it.displayName })
                }
                playlist?.audioFiles = list
            }

            "SORT_BY_FILENAME_DESC" -> {
                if (list.size > 1) {
                    list.sortWith(compareByDescending<AudioFile> { it.displayName })
                }
                playlist?.audioFiles = list
            }

            "SORT_BY_ARTIST_ASC" -> {
                if (list.size > 1) {
                    list.sortWith(compareBy<AudioFile> { it.artist })
                }
                playlist?.audioFiles = list
            }

            "SORT_BY_ARTIST_DESC" -> {
                if (list.size > 1) {
                    list.sortWith(compareByDescending<AudioFile> { it.artist })
                }
                playlist?.audioFiles = list
            }

            "SORT_BY_ALBUM_ASC" -> {
                if (list.size > 1) {
                    list.sortWith(compareBy<AudioFile> { it.album })
                }
                playlist?.audioFiles = list
            }

            "SORT_BY_ALBUM_DESC" -> {
                if (list.size > 1) {
                    list.sortWith(compareByDescending<AudioFile> { it.album })
                }
                playlist?.audioFiles = list
            }

            "SORT_BY_DATE_ADDED_ASC" -> {
                if (list.size > 1) {
                    list.sortWith(compareBy<AudioFile> { it.dateAdded })
                }
                playlist?.audioFiles = list
            }

            "SORT_BY_DATE_ADDED_DESC" -> {
                if (list.size > 1) {
                    list.sortWith(compareByDescending<AudioFile> { it.dateAdded })
                }
                playlist?.audioFiles = list
            }

            "SORT_BY_DATE_MODIFIED_ASC" -> {
                if (list.size > 1) {
                    list.sortWith(compareBy<AudioFile> { it.dateModified })
                }
                playlist?.audioFiles = list
            }

            "SORT_BY_DATE_MODIFIED_DESC" -> {
                if (list.size > 1) {
                    list.sortWith(compareByDescending<AudioFile> { it.dateModified })
                }
                playlist?.audioFiles = list
            }

            "SORT_BY_DURATION_ASC" -> {
                if (list.size > 1) {
                    list.sortWith(compareBy<AudioFile> { it.duration })
                }
                playlist?.audioFiles = list
            }

            "SORT_BY_DURATION_DESC" -> {
                if (list.size > 1) {
                    list.sortWith(compareByDescending<AudioFile> { it.duration })
                }
                playlist?.audioFiles = list
            }
        }
        setUpUI()
        // Notifies other screens once the new order is shown.
        Common.sendBroadcastChangeSort(this)
    }

    /**
     * Every call to finish, including from btnBack and playlist deletion, tells other screens to
     * refresh their playlist data.
     */
    override fun finish() {
        super.finish()
        sendBroadcastUpdatePlaylist(this)
    }

    /**
     * Declared as a property, so it is created with the activity before onCreate registers it.
     * Playback-status and song-change broadcasts redraw the rows, a cleared queue hides the mini
     * player, and a playlist update reloads the playlist from the database.
     */
    private val musicServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "UPDATE_PLAYBACK_STATUS") {
                adapter.notifyDataSetChanged()
            }
            intent.action?.let { action ->
                if (action == "UPDATE_NAME_SONG") {
                    // A song-change broadcast without an AudioModel extra is ignored.
                    val audioModel = intent.getParcelableExtra<AudioModel>("AUDIO_MODEL")
                    if (audioModel != null) {
                        adapter.notifyDataSetChanged()
                        visible(binding.bottomSong)
                    }
                }
            }
            if (intent.action == "ACTION_CLEAR_QUEUE") {
                gone(binding.bottomSong)
            }
            if (intent.action == "UPDATE_LIST_PLAYLIST") {
                // observe must be called on the main thread. lifecycleScope also cancels the
                // launch if the activity is destroyed first.
                lifecycleScope.launch(Dispatchers.Main) {
                    playlist?.playlist?.playlistId?.let {
                        appViewModel.getPlaylistWithAudioFiles(it).observe(this@PlaylistViewActivity) { data ->
                            playlist = data
                            setUpUI()
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads a banner into adContainer. ATBannerView is used when isToponads is set, and an
     * adaptive AdView otherwise. It returns early when the banner flag is off, and any exception
     * is logged and leaves the screen without an ad.
     */
    private fun loadAdsBanner() {
        try {
            if (!ConfigUtils.configApp.isEnableAdmob_banner_home) return
            val adsContainer: FrameLayout = binding.adContainer
            ConfigUtils.configApp(this)
            if (ConfigUtils.configApp.isToponads) {
                val bannerView = ATBannerView(this)
                bannerView.setPlacementId("YOUR_TOPON_BANNER_PLACEMENT_ID")
                // The height is the screen width divided by 6.4: 1080 px wide gives 168.75,
                // truncated to 168 px.
                val bannerHeight: Float = resources.displayMetrics.widthPixels / 6.4f
                bannerView.layoutParams = FrameLayout.LayoutParams(
                    resources.displayMetrics.widthPixels,
                    bannerHeight.toInt()
                )
                // Clears anything left in the container before adding the new banner view.
                adsContainer.removeAllViews()
                adsContainer.setPadding(0, 0, 0, 5)
                adsContainer.addView(bannerView)
                bannerView.setBannerAdListener(object : ATBannerListener {
                    override fun onBannerLoaded() {}

                    override fun onBannerFailed(adError: AdError?) {
                        // A failed load hides the container so it takes no space.
                        gone(adsContainer)
                    }

                    override fun onBannerClicked(atAdInfo: ATAdInfo?) {}

                    override fun onBannerShow(atAdInfo: ATAdInfo?) {}

                    override fun onBannerClose(atAdInfo: ATAdInfo?) {}

                    override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo?) {}

                    override fun onBannerAutoRefreshFail(adError: AdError?) {}
                })
                bannerView.loadAd()
            } else {
                val adRequest = AdRequest.Builder().build()
                val adView = AdView(this)
                // Clears the container and adds the AdView before the unit id and size are set and
                // loading starts.
                adsContainer.removeAllViews()
                adsContainer.addView(adView)
                adView.adUnitId = "YOUR_ADMOB_BANNER_UNIT_ID"
                adView.setAdSize(adSize)
                adView.loadAd(adRequest)
                // The container is shown when the ad loads and hidden when loading fails.
                adView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        visible(adsContainer)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        gone(adsContainer)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("123", e.message.toString())
        }
    }
}
