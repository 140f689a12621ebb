/*
 * Shows one album's tracks, taken from a JSON extra in the launching intent, with a header
 * summary, a scrollable list, play-all, shuffle, sort and per-track menus, and a banner ad. The
 * nullable `album` holds the one mutable track list that every action reads. Sorting and deleting
 * rewrite that list in place and then call updateUI to redraw the header and list. Row taps and
 * the play and shuffle buttons hand the list and a start index to MusicPlayerRemote, and player
 * broadcasts refresh the rows and show or hide the bottom song bar. The broadcast receiver is
 * registered at the end of onCreate and unregistered in onDestroy.
 */
package com.calnorel.mymusicfpeapp.ui.main.album

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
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
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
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
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.base.BaseActivityWithBottomSong
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetAddPlaylist
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetMore
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetSort
import com.calnorel.mymusicfpeapp.database.PlaylistEntity
import com.calnorel.mymusicfpeapp.databinding.ActivityAlbumViewBinding
import com.calnorel.mymusicfpeapp.listener.BottomSheetMoreListener
import com.calnorel.mymusicfpeapp.listener.BottomSheetSortListener
import com.calnorel.mymusicfpeapp.model.AlbumWithAudioModel
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.artist.AudioAdapter
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.LogAdsRevenueUtils
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils
import java.io.File
import kotlin.math.abs
import kotlin.random.Random

class AlbumViewActivity : BaseActivityWithBottomSong() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * of binding sees the same views.
     */
    private val binding by lazy { ActivityAlbumViewBinding.inflate(layoutInflater) }
    /**
     * Built when the activity object is constructed; the adapter calls moreClick with the tapped
     * AudioModel and songClick with the tapped row position.
     */
    private val adapter = AudioAdapter(this::moreClick, this::songClick)
    /**
     * Set once in onCreate. It stays null when the extra is missing, because Gson returns null for
     * a null JSON string. Every use goes through ?. or let, so a null album leaves the screen
     * empty instead of crashing.
     */
    private var album: AlbumWithAudioModel? = null
    /**
     * Created on the first rotateView call and reused after that, so later calls resume the same
     * rotation instead of starting a new one.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Scoped to this activity; the favorites LiveData it exposes is read synchronously through
     * .value in moreClick and its menu callbacks.
     */
    private val appViewModel: AppViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(
            application
        )
    }

    /**
     * Converts the screen width from pixels to dp, which the adaptive banner size needs; for
     * example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val adWidthPixels =  outMetrics.widthPixels

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }
    /**
     * Order matters here: the content view must be set before any binding view is touched, and the
     * album must be parsed before updateUI runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupBottomSong()
        loadAdsBanner()
        binding.btnBack.setOnClickListener { finish() }

        val albumJson = intent.getStringExtra("KEY_ALBUM")
        album = Gson().fromJson(albumJson, AlbumWithAudioModel::class.java)

        binding.btnSort.setOnClickListener {
            sortClick()
        }
        binding.btnPlayAll.setOnClickListener {
            // Play-all and shuffle are ignored for an empty album; shuffleClick's
            // Random.nextInt(0, size) would throw for a size of 0.
            if (album?.listTrack?.isNotEmpty() == true) {
                playClick()
            }
        }
        binding.btnShuffle.setOnClickListener {
            if (album?.listTrack?.isNotEmpty() == true) {
                shuffleClick()
            }
        }
        // The vertical offset runs from 0 (expanded) to minus totalScrollRange (collapsed). For
        // example, a range of 400 with an offset of -150 gives 0.375, which is above 0.3, so the
        // toolbar title is shown. A range of 0 gives NaN, which fails the test and keeps the title
        // hidden.
        binding.tabBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val fraction = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange

            if (fraction > 0.3f) {
                Common.visible(binding.txtTitle)
            } else {
                Common.invisible(binding.txtTitle)
            }
        })
        binding.btnMore.setOnClickListener {
            album?.let { currentAlbum ->
                Common.moreClickAlbum(
                    supportFragmentManager, this, this,
                    currentAlbum
                )
            }
        }
        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast throws if the list is given a layout manager other than
                // LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                // Hiển thị hoặc ẩn nút cuộn lên đầu dựa trên vị trí cuộn
                binding.imageScrollToTop.visibility = if (firstVisiblePosition > 0) View.VISIBLE else View.GONE
            }
        })
        binding.imageScrollToTop.setOnClickListener {
            // Khi nút được nhấp, cuộn RecyclerView lên đầu
            binding.rcvList.smoothScrollToPosition(0)
        }
        // The list is filled before the receiver is registered, so the first broadcast always
        // refreshes an adapter that already holds the album's tracks.
        updateUI()
        registerAllBroadcast()
        // The bottom song bar is shown only when the player already has a non-empty queue; the
        // receiver changes its visibility after that.
        val listQueue = MusicPlayerRemote.getListQueue()
        if (listQueue != null && listQueue.isNotEmpty()) {
            Common.visible(binding.bottomSong)
        } else Common.gone(binding.bottomSong)
        // The empty observer keeps allFavoriteSongs active, so its .value is filled in for the
        // favorite checks in moreClick.
        appViewModel.allFavoriteSongs.observe(this) { }
    }

    /**
     * Rebuilds the header and list from album.listTrack. For example, three tracks with durations
     * 180000, 240000 and 200000 sum to 620000, and that total is formatted by
     * AudioLoader.longToStringDuration into the "N track · duration" line.
     */
    private fun updateUI() {
        album?.let {
            binding.txtTitle.text = it.albumName
            binding.txtArtist.text = it.albumName
            val amountTrack = it.listTrack.size.toString()
            var totalDuration: Long = 0
            for (track in it.listTrack) {
                totalDuration += track.duration
            }
            val strDuration = AudioLoader.longToStringDuration(totalDuration)
            val description = "$amountTrack " + getString(R.string.track_) + " · $strDuration"
            binding.txtDescription.text = description
            // The same adapter instance is attached again on each call, then given the current
            // list, so the view reflects every in-place change.
            binding.rcvList.adapter = adapter
            adapter.updateData(it.listTrack)
            binding.txtNumberSong.text = resources.getQuantityString(
                R.plurals.song_count,
                it.listTrack.size,
                it.listTrack.size
            )
        }
    }

    /**
     * The first call creates an endless linear spin of 20000 ms per full turn that restarts at 0°.
     * Later calls resume the paused animator, which keeps any view passed in later from being
     * used.
     */
    private fun rotateView(view: View) {
        // Tạo ObjectAnimator để xoay và chỉ định thời gian, lặp lại, và chế độ lặp lại hướng
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
                duration = 20000 // duration quay
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE // Lặp lại vô hạn
                repeatMode = ValueAnimator.RESTART
            }
            animator?.start()
        } else {
            animator?.resume()
        }
    }

    /**
     * Pausing keeps the current angle, so a later rotateView call continues from where the spin
     * stopped.
     */
    private fun stopRotation() {
        animator?.pause()
    }

    /**
     * Pairs with registerAllBroadcast in onCreate; the receiver is registered exactly once per
     * activity instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(musicServiceReceiver)
    }

    /**
     * Listens only for the three player actions that musicServiceReceiver handles.
     */
    private fun registerAllBroadcast() {
        ContextCompat.registerReceiver(
            this,
            musicServiceReceiver,
            IntentFilter().apply {
                addAction("UPDATE_PLAYBACK_STATUS")
                addAction("UPDATE_NAME_SONG")
                addAction("ACTION_CLEAR_QUEUE")
            },
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * On a playback status change, the rows are redrawn. On a song change that carries an
     * AudioModel, the rows are redrawn and the bottom bar is shown. When the queue is cleared, the
     * bar is hidden.
     */
    private val musicServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "UPDATE_PLAYBACK_STATUS") {
                adapter.notifyDataSetChanged()
            }
            if (intent.action == "UPDATE_NAME_SONG") {
                val audioModel = intent.getParcelableExtra<AudioModel>("AUDIO_MODEL")
                if (audioModel != null){
                    adapter.notifyDataSetChanged()
                    Common.visible(binding.bottomSong)
                }
            }
            if (intent.action == "ACTION_CLEAR_QUEUE"){
                Common.gone(binding.bottomSong)
            }
        }
    }

    /**
     * Builds a FavoriteAudioFile from the track so that List.contains can compare it with the
     * stored favorites by equals. isFavorite is null rather than false when the favorites have not
     * loaded yet.
     */
    fun moreClick(audioModel: AudioModel) {
        val audioFileFavorite = PlaylistEntity.FavoriteAudioFile(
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
        val listFavoriteAudios = appViewModel.allFavoriteSongs.value
        val isFavorite = listFavoriteAudios?.contains(audioFileFavorite)

        val bottomSheetMore = BottomSheetMore.newInstance(audioModel, true, isFavorite)
        bottomSheetMore.setListener(object : BottomSheetMoreListener {
            override fun onPlayClicked(audio: AudioModel) {
                val position = album?.listTrack?.indexOf(audioModel)
                position?.let { songClick(it) }
            }

            // A one-element list is built because addPlayNext and addPlayingQueue take lists; the
            // same list is passed to the toast.
            override fun onPlayNextClicked(audio: AudioModel) {
                val listTrack = ArrayList<AudioModel>()
                listTrack.add(audio)
                MusicPlayerRemote.addPlayNext(listTrack)
                Common.showToastAdded(this@AlbumViewActivity,listTrack)
            }

            override fun onAddQueueClicked(audio: AudioModel) {
                val listTrack = ArrayList<AudioModel>()
                listTrack.add(audio)
                MusicPlayerRemote.addPlayingQueue(listTrack)
                Common.showToastAdded(this@AlbumViewActivity,listTrack)
            }

            // Toggles the track: it is removed when an equal favorite entry exists and added
            // otherwise. A null favorites value counts as not favorite.
            override fun onFavoriteClicked(audio: AudioModel) {
                val itemFavorite = PlaylistEntity.FavoriteAudioFile(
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
                val listFavorite = appViewModel.allFavoriteSongs.value
                if (listFavorite?.contains(itemFavorite) == true) {
                    appViewModel.deleteFavoriteSong(audio)
                } else {
                    appViewModel.addFavoriteSong(audio)
                }
            }

            // Two entity forms are built: AudioFile is what the playlist sheet receives, and
            // FavoriteAudioFile is only used to compute the favorite flag passed along with it.
            override fun onAddToPlaylistClicked(audio: AudioModel) {
                val audioFile = PlaylistEntity.AudioFile(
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
                val audioFileFavorite = PlaylistEntity.FavoriteAudioFile(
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
                val listFavoriteAudios = appViewModel.allFavoriteSongs.value
                val isFavorite = listFavoriteAudios?.contains(audioFileFavorite) == true

                val bottomSheet =
                    BottomSheetAddPlaylist.newInstance(audioFile, isFavorite)
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            }

            // Deletion is tried in up to two steps once the user confirms. First, a plain
            // File.delete is attempted. If that fails, Android 11+ asks the user through a
            // MediaStore delete request, and older versions delete the MediaStore row directly.
            // Any exception along the way shows a toast.
            override fun onDeleteClicked(audio: AudioModel) {
                Common.openDialogRemove(this@AlbumViewActivity, audio) {
                    try {

                        val file = File(audio.path)
                        // On success, the broadcast and list update run at once, and the return
                        // skips the MediaStore path.
                        if (file.delete()){
                            Common.sendBroadcastDelete(this@AlbumViewActivity,audio)
                            updateListAfterDelete(audio)
                            return@openDialogRemove
                        }

                        // Lấy Uri từ ID
                        when{
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                                val uri: Uri = AudioLoader.getSongFileUri(audio.id)
                                val pendingIntent = MediaStore.createDeleteRequest(contentResolver, mutableListOf(uri))
                                // This must be set before launching, because deleteFileLauncher's
                                // callback reads it to know which track the system dialog was
                                // about.
                                tempAudioToDelete = audio
                                deleteFileLauncher.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
                            }
                            else ->{
                                // Lấy Uri từ ID
                                val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,audio.id)
                                // Xóa tệp
                                contentResolver.delete(uri, null, null)
                                // On this path, contentResolver.delete's row count is not checked,
                                // so the broadcast and list update run whenever no exception is
                                // thrown.
                                Common.sendBroadcastDelete(this@AlbumViewActivity,audio)
                                updateListAfterDelete(audio)
                            }
                        }

                    } catch (e: Exception) {
                        Toast.makeText(this@AlbumViewActivity, "Delete fail", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
        bottomSheetMore.show(supportFragmentManager, bottomSheetMore.tag)
    }

    /**
     * Holds the track awaiting the system delete dialog. It is only overwritten by the next
     * request and is never cleared.
     */
    private var tempAudioToDelete: AudioModel? = null

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. The list is updated only when the user approves.
     */
    private val deleteFileLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                tempAudioToDelete?.let {
                    Common.sendBroadcastDelete(this,it)
                    updateListAfterDelete(it)
                }
            }
        }

    /**
     * Removes every track equal to audioModel, then rewrites album.listTrack in place rather than
     * replacing it, and redraws through updateUI.
     */
    private fun updateListAfterDelete(audioModel: AudioModel) {
        val listUpdate = album?.listTrack?.filter { it != audioModel }
        album?.listTrack?.clear()
        album?.listTrack?.addAll(listUpdate!!)
        updateUI()
    }

    /**
     * Starts playback of the whole album list at the tapped position; the stored shuffle
     * preference decides whether the queue is shuffled from there.
     */
    fun songClick(position: Int) {
        album?.let {
            if (ShPrefUtils.getIsShuffle(this))
                MusicPlayerRemote.playSongSelectedAndShuffle(it.listTrack, position)
            else MusicPlayerRemote.playSongSelected(it.listTrack, position)
            Common.showToastAdded(this,it.listTrack)
        }
    }

    private fun sortClick() {
        val bottomSheetSort = BottomSheetSort()
        bottomSheetSort.setListener(object : BottomSheetSortListener {
            override fun onSort(typeSort: String) {
                sortListTrack(typeSort)
            }
        })
        bottomSheetSort.show(supportFragmentManager, bottomSheetSort.tag)
    }

    /**
     * Saves shuffle as on, then starts at a random index in [0, size); for example, with 5 tracks
     * it starts at 0 to 4.
     */
    private fun shuffleClick() {
        ShPrefUtils.setIsShuffle(this, true)
        album?.listTrack?.let {
            MusicPlayerRemote.playSongSelectedAndShuffle(
                it, Random.nextInt(0, it.size)
            )
        }
    }

    /**
     * Saves shuffle as off and always starts from the first track.
     */
    private fun playClick() {
        ShPrefUtils.setIsShuffle(this, false)
        album?.listTrack?.let {
            MusicPlayerRemote.playSongSelected(
                it, 0
            )
        }
    }

    /**
     * Sorts a copy of the list, then writes it back into album.listTrack in place. Kotlin's sortBy
     * places null keys first and sortByDescending places them last, and ties keep their existing
     * order. An unknown typeSort leaves the list unchanged, but the UI refresh and the sort
     * broadcast still happen.
     */
    private fun sortListTrack(typeSort: String) {
        val listTemp = ArrayList<AudioModel>()
        album?.listTrack?.let { listTemp.addAll(it) }
        when (typeSort) {
            "SORT_BY_TITLE_ASC" -> {
                // Keys are lowercased so that case does not split the order; for example, "beta"
                // and "Alpha" sort as Alpha, beta.
                if (listTemp.size > 1) listTemp.sortBy { it.title?.lowercase() }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }

            "SORT_BY_TITLE_DESC" -> {
                if (listTemp.size > 1) listTemp.sortByDescending { it.title?.lowercase() }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }

            "SORT_BY_ARTIST_ASC" -> {
                if (listTemp.size > 1) listTemp.sortBy { it.artist?.lowercase() }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }

            "SORT_BY_ARTIST_DESC" -> {
                if (listTemp.size > 1) listTemp.sortByDescending { it.artist?.lowercase() }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }

            "SORT_BY_ALBUM_ASC" -> {
                if (listTemp.size > 1) listTemp.sortBy { it.album?.lowercase() }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }

            "SORT_BY_ALBUM_DESC" -> {
                if (listTemp.size > 1) listTemp.sortByDescending { it.album?.lowercase() }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }

            "SORT_BY_DATE_MODIFIED_ASC" -> {
                // Date and duration keys are compared as raw values with no lowercasing.
                if (listTemp.size > 1) listTemp.sortBy { it.dateModified }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }

            "SORT_BY_DATE_MODIFIED_DESC" -> {
                if (listTemp.size > 1) listTemp.sortByDescending { it.dateModified }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }

            "SORT_BY_DATE_ADDED_ASC" -> {
                if (listTemp.size > 1) listTemp.sortBy { it.dateAdded }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }

            "SORT_BY_DATE_ADDED_DESC" -> {
                if (listTemp.size > 1) listTemp.sortByDescending { it.dateAdded }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }

            "SORT_BY_DURATION_ASC" -> {
                if (listTemp.size > 1) listTemp.sortBy { it.duration }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }

            "SORT_BY_DURATION_DESC" -> {
                if (listTemp.size > 1) listTemp.sortByDescending { it.duration }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }

            "SORT_BY_FILENAME_ASC" -> {
                if (listTemp.size > 1) listTemp.sortBy { it.displayName?.lowercase() }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }

            "SORT_BY_FILENAME_DESC" -> {
                if (listTemp.size > 1) listTemp.sortByDescending { it.displayName?.lowercase() }
                album?.listTrack?.clear()
                album?.listTrack?.addAll(listTemp)
            }


        }
        // Redraws and then tells listeners that the order changed, for every typeSort value.
        updateUI()
        Common.sendBroadcastChangeSort(this)
    }

    /**
     * Every finish call, including the back button's, broadcasts a playlist update after the
     * activity is marked finishing.
     */
    override fun finish() {
        super.finish()
        Common.sendBroadcastUpdatePlaylist(this)
    }

    /**
     * Loads one banner into adContainer, using either ATBannerView or an AdMob adaptive banner
     * depending on isToponads. It does nothing when the banner flag is off, and any exception
     * thrown while setting up is only logged.
     */
    private fun loadAdsBanner() {
        try {
            if (!ConfigUtils.configApp.isEnableAdmob_banner_home)
                return
            val adContainer = binding.adContainer
            ConfigUtils.configApp(this)
            if (ConfigUtils.configApp.isToponads) {
                val bannerView = ATBannerView(this)
                bannerView.setPlacementId("YOUR_TOPON_BANNER_PLACEMENT_ID")
                // The banner is sized to the full screen width with height = width / 6.4; for
                // example, 1080 px wide gives 168 px high.
                val width = resources.displayMetrics.widthPixels
                val height = (width / 6.4f).toInt()
                val params = FrameLayout.LayoutParams(width, height)
                bannerView.layoutParams = params

                // Clearing the container first keeps a repeat call from stacking banners.
                adContainer.removeAllViews()
                adContainer.setPadding(0, 0, 0, 5)
                adContainer.addView(bannerView)

                bannerView.setBannerAdListener(object : ATBannerListener {
                    override fun onBannerLoaded() {}
                    // A failed load hides the whole container so no empty ad space is left.
                    override fun onBannerFailed(adError: AdError?) {
                        adContainer.visibility = View.GONE
                    }

                    override fun onBannerClicked(atAdInfo: ATAdInfo?) {}
                    override fun onBannerShow(atAdInfo: ATAdInfo?) {}
                    override fun onBannerClose(atAdInfo: ATAdInfo?) {}
                    override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo?) {}
                    override fun onBannerAutoRefreshFail(adError: AdError?) {}
                })
                // Start loading ads here...
                bannerView.loadAd()

            } else {
                val adRequest = AdRequest.Builder().build()

                // The container is cleared and the new view added before the ad unit, size and
                // request are set.
                val adView = AdView(this)
                // xóa bỏ các bản tinh cũ trước khi thêm bản tin mới
                adContainer.removeAllViews()
                adContainer.addView(adView)

                adView.adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID"
                adView.setAdSize(getAdSize())
                adView.loadAd(adRequest)
                adView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // Revenue logging is attached only after a successful load, tagged
                        // "banner" and "banner_home".
                        adView.visibility = View.VISIBLE
                        adView.setOnPaidEventListener { adValue ->
                            LogAdsRevenueUtils.logAdRevenueEvent(
                                applicationContext, adValue, adView.responseInfo, "banner", "banner_home"
                            )
                        }
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        // As with the other ad branch, a failed load hides the whole container.
                        adContainer.visibility = View.GONE
                    }
                }

            }

        } catch (e: Exception) {
            // Only the exception message is logged; the screen works normally without the ad.
            Log.e("123", e.message.toString())
        }
    }

}
