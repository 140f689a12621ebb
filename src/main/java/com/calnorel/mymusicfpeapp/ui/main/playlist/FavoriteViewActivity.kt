/*
 * Shows the user's favorite songs in a collapsing-header screen where they can play, shuffle, sort
 * and manage each track, with a banner ad at the bottom. The list starts from the "KEY_PLAYLIST"
 * intent extra. After that, each emission of appViewModel.allFavoriteSongs replaces listFav
 * wholesale, and updateUI redraws the adapter, the header text and the empty-state views from
 * listFav. Play actions convert FavoriteAudioFile entries into AudioModel lists and hand them to
 * MusicPlayerRemote. A receiver registered in onCreate and unregistered in onDestroy keeps the
 * rows and the bottom player bar in step with playback broadcasts. Sorting reorders listFav only
 * locally, so the next allFavoriteSongs emission overwrites that order.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.base.BaseActivityWithBottomSong
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetAddPlaylist
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetMore
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetSort
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.AudioFile
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.FavoriteAudioFile
import com.calnorel.mymusicfpeapp.databinding.ActivityFavoriteViewBinding
import com.calnorel.mymusicfpeapp.listener.BottomSheetMoreListener
import com.calnorel.mymusicfpeapp.listener.BottomSheetSortListener
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.add_multi.AddMultiActivity
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.LogAdsRevenueUtils
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils
import java.io.File
import kotlin.math.abs
import kotlin.random.Random

class FavoriteViewActivity : BaseActivityWithBottomSong() {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate. Every later
     * access, including those from the broadcast receiver, reuses that same instance.
     */
    private val binding: ActivityFavoriteViewBinding by lazy {
        ActivityFavoriteViewBinding.inflate(layoutInflater)
    }
    /**
     * The one list the screen renders and plays from, so positions passed to songClick are indexes
     * into it.
     */
    val listFav = arrayListOf<FavoriteAudioFile>()
    /**
     * Created at field initialization with method references. Rows report menu taps to moreClick
     * with the tapped FavoriteAudioFile and plain taps to songClick with a position.
     */
    private val adapter = FavoriteViewAdapter(::moreClick, ::songClick)
    /**
     * Scoped to this activity through viewModels, so the same AppViewModel survives configuration
     * changes. AndroidViewModelFactory builds it with the application as its context.
     */
    val appViewModel by viewModels<AppViewModel> {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    /**
     * Registered as a field because the Activity Result API requires registration before the
     * activity is started. The result callback is empty, so any change to the list after returning
     * has to arrive through the allFavoriteSongs observer.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupBottomSong()
        loadAdsBanner()

        binding.btnBack.setOnClickListener { finish() }
        // Seeds the list before the ViewModel emits. A missing extra leaves listFav empty and
        // shows the empty state.
        intent.getParcelableArrayListExtra<FavoriteAudioFile>(
            "KEY_PLAYLIST"
        )
            ?.let { listFav.addAll(it) }
        // Opens AddMultiActivity with the current favorites, converted to AudioModel, under the
        // "AUDIO_MODEL" key.
        binding.btnAddMulti.setOnClickListener {
            resultLauncher.launch(
                Intent(this, AddMultiActivity::class.java).putParcelableArrayListExtra(
                    "AUDIO_MODEL", getAllExistedFile()
                )
            )
        }

        // Performs the same launch as btnAddMulti, so both entry points hand over the same list.
        binding.btnAdd.setOnClickListener {
            resultLauncher.launch(
                Intent(this, AddMultiActivity::class.java).putParcelableArrayListExtra(
                    "AUDIO_MODEL", getAllExistedFile()
                )
            )
        }

        binding.btnSort.setOnClickListener {
            sortClick()
        }
        binding.btnPlayAll.setOnClickListener {
            // The guard matters most for shuffle: Random.nextInt(0, 0) throws
            // IllegalArgumentException, so an empty list must never reach shuffleClick.
            if (listFav.isNotEmpty()) playClick()
        }

        binding.btnShuffle.setOnClickListener {
            if (listFav.isNotEmpty()) shuffleClick()
        }

        // Fades the title in once the header has collapsed past 30 percent. For example, with
        // totalScrollRange 400, an offset of -150 gives 0.375 and shows the title, while -100
        // gives 0.25 and hides it. Invisible rather than gone keeps the title's space reserved.
        binding.tabBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            val scrollRatio = abs(verticalOffset).toFloat() / totalScrollRange
            if (scrollRatio > 0.3f) {
                Common.visible(binding.txtTitle)
            } else {
                Common.invisible(binding.txtTitle)
            }
        }

        binding.btnMore.setOnClickListener {
            Common.moreClickFavorite(
                appViewModel, supportFragmentManager, this, this
            )
        }

        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast requires rcvList to use a LinearLayoutManager; any other manager throws
                // ClassCastException here.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // The button shows only after the first row has scrolled off. Position 0, and -1
                // when there are no rows, both hide it.
                binding.imageScrollToTop.visibility =
                    if (firstVisibleItemPosition > 0) View.VISIBLE else View.GONE
            }
        })

        binding.imageScrollToTop.setOnClickListener {
            binding.rcvList.smoothScrollToPosition(0)
        }

        // Renders the intent-seeded list at once, before the observer below delivers database
        // data.
        updateUI()
        registerAllBroadcast()
        // Sets the initial visibility of the bottom bar from the current queue. After this,
        // musicServiceReceiver shows or hides it as broadcasts arrive.
        if (MusicPlayerRemote.getListQueue().isNullOrEmpty()) {
            Common.gone(binding.bottomSong)
        } else {
            Common.visible(binding.bottomSong)
        }
        // LiveData delivers its current value once this activity starts, and then every change.
        // Each delivery clears listFav before refilling it, so no duplicates build up.
        appViewModel.allFavoriteSongs.observe(this) { newData ->
            listFav.clear()
            listFav.addAll(newData)
            updateUI()
        }
    }

    /**
     * Reads from allFavoriteSongs.value, not from listFav. While the LiveData has no value yet,
     * the result is an empty list even if listFav was seeded from the intent.
     */
    private fun getAllExistedFile(): ArrayList<AudioModel> {
        val arr = arrayListOf<AudioModel>()
        appViewModel.allFavoriteSongs.value?.forEach {
            arr.add(
                AudioModel(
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
            )
        }
        return arr
    }

    /**
     * Called on every data change and after every sort. Everything shown is derived from listFav,
     * so updating listFav first and then calling this keeps the views consistent.
     */
    private fun updateUI() {
        binding.txtTitle.text = getString(R.string.my_favorite)
        binding.txtArtist.text = getString(R.string.my_favorite)
        val txtNumberSong = listFav.size.toString()
        // Sums the track durations before formatting. For example, 180000, 200000 and 220000 give
        // 600000, which longToStringDuration turns into the text after the track count.
        var totalDurationLong = 0L
        listFav.forEach {
            totalDurationLong += it.duration
        }
        val txtTime = AudioLoader.longToStringDuration(totalDurationLong)
        binding.txtDescription.text = "$txtNumberSong ${getString(R.string.track_)} · $txtTime"

        // The adapter is reattached on every call, and updateData receives the listFav reference
        // itself.
        binding.rcvList.adapter = adapter
        adapter.updateData(listFav)

        // The plurals resource picks its form from listFav.size, so 1 and 5 can use different
        // wordings, and the size is also the format argument.
        binding.txtNumberSong.text =
            resources.getQuantityString(
                R.plurals.song_count,
                listFav.size,
                listFav.size
            )
        // Switches between the add-track prompt and the list with its count row. Exactly one of
        // the two groups is visible at a time.
        if (listFav.isEmpty()) {
            Common.visible(binding.viewAddTrack)
            Common.gone(binding.rcvList)
            Common.gone(binding.viewNumberTrack)
        } else {
            Common.gone(binding.viewAddTrack)
            Common.visible(binding.rcvList)
            Common.visible(binding.viewNumberTrack)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerAllBroadcast in onCreate. The receiver lives exactly as long as the
        // activity.
        unregisterReceiver(musicServiceReceiver)
    }

    /**
     * Listens for the three actions that musicServiceReceiver handles.
     * ContextCompat.registerReceiver needs an export flag; RECEIVER_EXPORTED lets these actions
     * arrive from outside the app as well.
     */
    private fun registerAllBroadcast() {
        val intentFilter = IntentFilter().apply {
            addAction("UPDATE_PLAYBACK_STATUS")
            addAction("UPDATE_NAME_SONG")
            addAction("ACTION_CLEAR_QUEUE")
        }
        ContextCompat.registerReceiver(
            this,
            musicServiceReceiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * Carries the song between launching the MediaStore delete request and its result callback. It
     * is set just before the launch in onDeleteClicked.
     */
    var tempAudioToDelete: AudioModel? = null

    /**
     * Only RESULT_OK, meaning the user approved the system delete prompt, triggers the delete
     * broadcast and the removal from favorites. Cancelling leaves both the file and the favorite
     * entry in place.
     */
    private val deleteFileLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                tempAudioToDelete?.let {
                    Common.sendBroadcastDelete(this, it)
                    appViewModel.deleteFavoriteSong(it)
                }
            }
        }

    private fun moreClick(audioModel: FavoriteAudioFile) {
        // contains compares with equals, so this rebuilt FavoriteAudioFile finds a match only as
        // far as FavoriteAudioFile's equality allows.
        val copy = FavoriteAudioFile(
            id = audioModel.id,
            title = audioModel.title,
            artist = audioModel.artist,
            dateAdded = audioModel.dateAdded,
            dateModified = audioModel.dateModified,
            album = audioModel.album,
            duration = audioModel.duration,
            path = audioModel.path,
            displayName = audioModel.displayName,
        )
        // Stays null when allFavoriteSongs has no value yet. That null is then passed on to the
        // sheet as isFavorite.
        val isFav = appViewModel.allFavoriteSongs.value?.contains(copy)
        val audioModelBottom = AudioModel(
            audioModel.id,
            audioModel.title,
            audioModel.artist,
            audioModel.dateAdded,
            audioModel.dateModified,
            audioModel.album,
            audioModel.duration,
            audioModel.path,
            audioModel.displayName,
        )
        // isShowFavorite is false in this sheet.
        val moreBottomSheet =
            BottomSheetMore.newInstance(audioModelBottom, isShowFavorite = false, isFavorite = isFav)
        moreBottomSheet.setListener(object : BottomSheetMoreListener {
            override fun onPlayClicked(audio: AudioModel) {
                val favorite = FavoriteAudioFile(
                    id = audioModel.id,
                    title = audioModel.title,
                    artist = audioModel.artist,
                    dateAdded = audioModel.dateAdded,
                    dateModified = audioModel.dateModified,
                    album = audioModel.album,
                    duration = audioModel.duration,
                    path = audioModel.path,
                    displayName = audioModel.displayName,
                )
                // The position comes from listFav.indexOf with the same equality rule, and
                // songClick then plays the whole list starting there.
                songClick(listFav.indexOf(favorite))
            }

            override fun onPlayNextClicked(audio: AudioModel) {
                val listTemp = arrayListOf<AudioModel>()
                listTemp.add(audio)
                // Wraps the single song in a list because addPlayNext takes a list.
                // onAddQueueClicked below does the same for addPlayingQueue.
                MusicPlayerRemote.addPlayNext(listTemp)
                Common.showToastAdded(this@FavoriteViewActivity, listTemp)
            }

            override fun onAddQueueClicked(audio: AudioModel) {
                val listTemp = arrayListOf<AudioModel>()
                listTemp.add(audio)
                MusicPlayerRemote.addPlayingQueue(listTemp)
                Common.showToastAdded(this@FavoriteViewActivity, listTemp)
            }

            override fun onFavoriteClicked(audio: AudioModel) {
                val favorite = FavoriteAudioFile(
                    id = audio.id,
                    title = audio.title,
                    artist = audio.artist,
                    dateAdded = audio.dateAdded,
                    dateModified = audio.dateModified,
                    album = audio.album,
                    duration = audio.duration,
                    path = audio.path,
                    displayName = audio.displayName,
                )
                // Toggles the favorite: the song is removed if it is already present and added
                // otherwise. The observer then refreshes this screen.
                if (appViewModel.allFavoriteSongs.value?.contains(favorite) == true) {
                    appViewModel.deleteFavoriteSong(audio)
                } else {
                    appViewModel.addFavoriteSong(audio)
                }
            }

            override fun onAddToPlaylistClicked(audio: AudioModel) {
                // The playlist sheet takes an AudioFile, together with the favorite flag computed
                // the same way as in moreClick.
                val audioFile = AudioFile(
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
                    id = audio.id,
                    title = audio.title,
                    artist = audio.artist,
                    dateAdded = audio.dateAdded,
                    dateModified = audio.dateModified,
                    album = audio.album,
                    duration = audio.duration,
                    path = audio.path,
                    displayName = audio.displayName,
                )
                val isFav = appViewModel.allFavoriteSongs.value?.contains(favorite) == true

                val addPlaylistSheet =
                    BottomSheetAddPlaylist.newInstance(audioFile, isFavorite = isFav)
                addPlaylistSheet.show(supportFragmentManager, addPlaylistSheet.tag)
            }

            override fun onDeleteClicked(audio: AudioModel) {
                // The lambda is the action run from the removal dialog. Every delete route below
                // sits inside one try, so any exception ends in the "Delete fail" toast.
                Common.openDialogRemove(this@FavoriteViewActivity, audio) {
                    try {
                        val file = File(audio.path)
                        // First tries a plain file delete. On success, the broadcast and the
                        // favorite removal run immediately.
                        if (file.delete()) {
                            Common.sendBroadcastDelete(this@FavoriteViewActivity, audio)
                            appViewModel.deleteFavoriteSong(audio)
                        } else {
                            // Direct deletion failed: ask the user through MediaStore on Android R+
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // On Android R and later, createDeleteRequest returns a
                                // PendingIntent for a system consent prompt. The actual removal
                                // then completes in deleteFileLauncher's callback.
                                val pendingIntent =
                                    MediaStore.createDeleteRequest(
                                        this@FavoriteViewActivity.contentResolver,
                                        mutableListOf(
                                            AudioLoader.getSongFileUri(
                                                audio.id
                                            )
                                        )
                                    )
                                val intentSenderRequest =
                                    IntentSenderRequest.Builder(pendingIntent.intentSender).build()
                                // Must be set before launch, because the result callback reads it
                                // to know which song was approved.
                                tempAudioToDelete = audio
                                deleteFileLauncher.launch(intentSenderRequest)
                            } else {
                                // Before Android R, the content URI is built from the media id;
                                // for example, id 42 gives the external audio collection URI
                                // ending in /42.
                                val uri: Uri = ContentUris.withAppendedId(
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audio.id
                                )
                                this@FavoriteViewActivity.contentResolver.delete(
                                    uri,
                                    null,
                                    null
                                )
                                // Runs after contentResolver.delete returns without throwing,
                                // whatever row count it reports.
                                Common.sendBroadcastDelete(this@FavoriteViewActivity, audio)
                                appViewModel.deleteFavoriteSong(audio)
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(
                            this@FavoriteViewActivity,
                            "Delete fail",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

        })

        moreBottomSheet.show(supportFragmentManager, moreBottomSheet.tag)
    }

    /**
     * Rebuilds the full list as AudioModel objects so the player gets the whole favorites queue
     * with pos as its start. The stored shuffle preference decides which player call is used.
     */
    private fun songClick(pos: Int) {
        listFav?.let { listCur ->
            val listTemp = arrayListOf<AudioModel>()
            listCur.forEach {
                listTemp.add(
                    AudioModel(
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
                )
            }
            if (ShPrefUtils.getIsShuffle(this)) {
                MusicPlayerRemote.playSongSelectedAndShuffle(listTemp, pos)
            } else {
                MusicPlayerRemote.playSongSelected(listTemp, pos)
            }
            Common.showToastAdded(this, listTemp)
        }
    }

    /**
     * The sheet reports a sort key string, which sortListTrack applies to listFav.
     */
    private fun sortClick() {
        val bottomSheetSort = BottomSheetSort()
        bottomSheetSort.setListener(object : BottomSheetSortListener {
            override fun onSort(typeSort: String) {
                this@FavoriteViewActivity.sortListTrack(typeSort)
            }
        })
        bottomSheetSort.show(this.supportFragmentManager, bottomSheetSort.tag)
    }

    /**
     * Saves shuffle as on, so later row taps through songClick also shuffle. The start index is
     * drawn from 0 up to size minus 1; for example, 5 songs give 0 to 4.
     */
    private fun shuffleClick() {
        ShPrefUtils.setIsShuffle(this, true)
        val listTemp = arrayListOf<AudioModel>()
        listFav.forEach {
            listTemp.add(
                AudioModel(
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
            )
        }
        MusicPlayerRemote.playSongSelectedAndShuffle(
            listTemp,
            Random.nextInt(0, listFav.size)
        )
    }

    /**
     * Saves shuffle as off and always starts from the first song in the current listFav order,
     * including any local sort.
     */
    private fun playClick() {
        ShPrefUtils.setIsShuffle(this, false)
        listFav?.let { listCur ->
            val listTemp = arrayListOf<AudioModel>()
            listCur.forEach {
                listTemp.add(
                    AudioModel(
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
                )
            }
            MusicPlayerRemote.playSongSelected(listTemp, 0)
        }
    }

    /**
     * The three branches are independent if checks, matched on the exact action strings registered
     * in registerAllBroadcast.
     */
    private val musicServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "UPDATE_PLAYBACK_STATUS") {
                // Redraws every row, since the receiver gets no information about which rows
                // changed.
                adapter.notifyDataSetChanged()
            }
            if (intent.action == "UPDATE_NAME_SONG") {
                // Acts only when the broadcast carries an "AUDIO_MODEL" extra. An intent without
                // it changes nothing.
                val dataModel = intent.getParcelableExtra<AudioModel>("AUDIO_MODEL")
                dataModel?.let {
                    adapter.notifyDataSetChanged()
                    Common.visible(binding.bottomSong)
                }
            }
            if (intent.action == "ACTION_CLEAR_QUEUE") {
                // The bottom bar is hidden when the queue is cleared and shown again on the next
                // song-name update.
                Common.gone(binding.bottomSong)
            }
        }
    }

    /**
     * Sorts a copy and then refills listFav, so listFav stays the same object the adapter was
     * given. An unrecognized typeSort leaves the order unchanged but still refreshes and
     * broadcasts.
     */
    private fun sortListTrack(typeSort: String) {
        val currentList = mutableListOf<FavoriteAudioFile>()
        currentList.addAll(listFav)

        when (typeSort) {
            "SORT_BY_TITLE_ASC" -> {
                if (currentList.size > 1) {
                    // Lowercasing makes the order case-insensitive, so "apple" comes before
                    // "Banana". A null title compares lowest, so null titles come first here and
                    // last in the descending variants.
                    currentList.sortBy { it.title?.lowercase() }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }

            "SORT_BY_TITLE_DESC" -> {
                if (currentList.size > 1) {
                    currentList.sortByDescending { it.title?.lowercase() }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }

            "SORT_BY_ARTIST_ASC" -> {
                if (currentList.size > 1) {
                    currentList.sortBy { it.artist?.lowercase() }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }

            "SORT_BY_ARTIST_DESC" -> {
                if (currentList.size > 1) {
                    currentList.sortByDescending { it.artist?.lowercase() }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }

            "SORT_BY_ALBUM_ASC" -> {
                if (currentList.size > 1) {
                    currentList.sortBy { it.album?.lowercase() }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }

            "SORT_BY_ALBUM_DESC" -> {
                if (currentList.size > 1) {
                    currentList.sortByDescending { it.album?.lowercase() }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }

            "SORT_BY_DATE_ADDED_ASC" -> {
                if (currentList.size > 1) {
                    // Date and duration keys compare numerically, and the sort is stable, so equal
                    // values keep their previous relative order.
                    currentList.sortBy { it.dateAdded }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }

            "SORT_BY_DATE_ADDED_DESC" -> {
                if (currentList.size > 1) {
                    currentList.sortByDescending { it.dateAdded }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }

            "SORT_BY_DURATION_ASC" -> {
                if (currentList.size > 1) {
                    currentList.sortBy { it.duration }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }

            "SORT_BY_DURATION_DESC" -> {
                if (currentList.size > 1) {
                    currentList.sortByDescending { it.duration }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }

            "SORT_BY_DATE_MODIFIED_ASC" -> {
                if (currentList.size > 1) {
                    currentList.sortBy { it.dateModified }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }

            "SORT_BY_DATE_MODIFIED_DESC" -> {
                if (currentList.size > 1) {
                    currentList.sortByDescending { it.dateModified }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }

            "SORT_BY_FILENAME_ASC" -> {
                if (currentList.size > 1) {
                    currentList.sortBy { it.displayName?.lowercase() }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }

            "SORT_BY_FILENAME_DESC" -> {
                if (currentList.size > 1) {
                    currentList.sortByDescending { it.displayName?.lowercase() }
                }
                listFav.clear()
                listFav.addAll(currentList)
            }
        }

        // Redraws this screen first and then tells other screens that the sort changed.
        updateUI()
        Common.sendBroadcastChangeSort(this)
    }

    override fun finish() {
        super.finish()
        // Runs after every call to finish, including the back button, so other screens are told to
        // refresh their playlists when this one closes.
        Common.sendBroadcastUpdatePlaylist(this)
    }

    private fun loadAdsBanner() {
        try {
            // Returns before any view is added when the banner is disabled, leaving adContainer as
            // the layout defines it.
            if (!ConfigUtils.configApp.isEnableAdmob_banner_home) {
                return
            }
            val adsContainer = binding.adContainer
            ConfigUtils.configApp(this@FavoriteViewActivity)
            // Chooses between the ATBannerView banner and the AdMob AdView. Both paths clear
            // adContainer before adding their view.
            if (ConfigUtils.configApp.isToponads) {
                val placementID = "YOUR_TOPON_PLACEMENT_ID"
                val bannerView = ATBannerView(this@FavoriteViewActivity)
                bannerView.setPlacementId(placementID)
                val width = (resources.displayMetrics.widthPixels)
                // The banner spans the full screen width with a height of width / 6.4; for
                // example, 1080 pixels wide gives 168 pixels tall.
                bannerView.layoutParams =
                    FrameLayout.LayoutParams(width, (width / 6.4f).toInt())
                adsContainer.removeAllViews()
                adsContainer.setPadding(0, 0, 0, 5)
                adsContainer.addView(bannerView)
                bannerView.setBannerAdListener(object :
                    ATBannerListener {
                    override fun onBannerLoaded() {}

                    override fun onBannerFailed(adError: AdError?) {
                        // A failed load collapses the whole container so it leaves no blank strip.
                        adsContainer.visibility = View.GONE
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
                val adView = AdView(this@FavoriteViewActivity)
                adsContainer.removeAllViews()
                adsContainer.addView(adView)
                adView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                // The size must be set before loadAd. getAdSize computes it from the current
                // screen width.
                adView.setAdSize(getAdSize())
                adView.loadAd(adRequest)
                // The listener is attached after loadAd has been called.
                adView.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        adsContainer.visibility = View.GONE
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        adView.visibility = View.VISIBLE
                        // Attached only after a successful load. Each paid event is logged with
                        // the "banner" and "banner_home" labels.
                        adView.onPaidEventListener =
                            OnPaidEventListener { adValue ->
                                LogAdsRevenueUtils.logAdRevenueEvent(
                                    applicationContext,
                                    adValue,
                                    adView.responseInfo,
                                    "banner",
                                    "banner_home",
                                )
                            }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception during ad setup is logged and otherwise ignored, so the rest of the
            // screen keeps working.
            Log.e("123", e.message.toString())
        }
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner API; for example, 1080
     * pixels at density 2.75 gives 392 dp.
     */
    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        val adWidth = (widthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }
}
