/*
 * Shows one artist's albums and tracks, taken from MainActivity.artist when the screen is created,
 * and lets the user play, shuffle, sort, favorite, queue or delete those tracks. onCreate wires
 * the buttons and scroll listeners, fills the views through updateUI and registers
 * musicServiceReceiver. Every later change to the track list (a sort, a delete from the more
 * sheet, a delete broadcast, or a confirmed system delete) edits the artist's lists in place and
 * then calls updateUI to redraw the counts and both adapters. A delete can finish later:
 * tempAudioToDelete holds the track until deleteFileLauncher reports the result. A banner ad from
 * one of two ad SDKs, chosen through ConfigUtils, goes into adContainer.
 */
package com.calnorel.mymusicfpeapp.ui.main.artist

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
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
import com.google.gson.Gson
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.base.BaseActivityWithBottomSong
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetAddPlaylist
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetMore
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetSort
import com.calnorel.mymusicfpeapp.database.PlaylistEntity
import com.calnorel.mymusicfpeapp.databinding.ActivityArtistViewBinding
import com.calnorel.mymusicfpeapp.databinding.ItemAlbumInArtistBinding
import com.calnorel.mymusicfpeapp.listener.BottomSheetMoreListener
import com.calnorel.mymusicfpeapp.listener.BottomSheetSortListener
import com.calnorel.mymusicfpeapp.model.AlbumWithAudioModel
import com.calnorel.mymusicfpeapp.model.ArtistWithAudioModel
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.main.album.AlbumViewActivity
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.Common.gone
import com.calnorel.mymusicfpeapp.utils.Common.invisible
import com.calnorel.mymusicfpeapp.utils.Common.visible
import com.calnorel.mymusicfpeapp.utils.LogAdsRevenueUtils
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils

import java.io.File

import kotlin.math.abs
import kotlin.random.Random

class ArtistViewActivity : BaseActivityWithBottomSong() {
    /**
     * Inflated on first access. onCreate triggers that through setContentView before any other
     * view is touched.
     */
    private val binding by lazy {
        ActivityArtistViewBinding.inflate(layoutInflater)
    }
    /**
     * Holds whatever object MainActivity.artist returned at creation. Sorting and deleting change
     * its listTrack and listAlbum in place with clear and addAll instead of assigning a new
     * artist.
     */
    private var artist : ArtistWithAudioModel? = null
    private val adapterAlbum = AlbumAdapter()
    /**
     * The row callbacks are passed as function references. songClick gets an Int that it uses as
     * an index into artist.listTrack, so the adapter's rows must stay in the same order as that
     * list.
     */
    private val adapter = AudioAdapter(::moreClick, ::songClick)
    private val appViewModel: AppViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }
    /**
     * Set just before the system delete request is launched and read in the launcher's callback,
     * because the result carries only a result code and not the track. Nothing here resets it
     * afterwards.
     */
    private var tempAudioToDelete: AudioModel? = null

    /**
     * Registered in a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires. Only RESULT_OK counts as a confirmed delete. A
     * cancel leaves the lists unchanged and sends no broadcast.
     */
    private val deleteFileLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                tempAudioToDelete?.let {
                    Common.sendBroadcastDelete(this, it)
                    updateListAfterDelete(it)
                }
            }
        }

    /**
     * The anchored adaptive banner size takes its width in dp, so the screen width in pixels is
     * divided by the density. For example, 1080 pixels at density 2.75 gives 392.7, which toInt
     * truncates to 392.
     */
    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels
        val density = outMetrics.density

        val adWidth = (widthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The banner is loaded before artist is read; loadAdsBanner depends only on ConfigUtils
        // and the adContainer view.
        loadAdsBanner()
        setupBottomSong()
        binding.btnBack.setOnClickListener {finish()}
        // Must be assigned before updateUI runs at the end of onCreate, because updateUI and every
        // click handler read artist.
        artist = MainActivity.artist
        binding.btnSort.setOnClickListener {
            sortClick()
        }
        binding.btnPlayAll.setOnClickListener {
            // When the track list is missing or empty the button does nothing, so no play call is
            // made with an empty list.
            if(artist?.listTrack.isNullOrEmpty()){

            }else {
                playClick()
            }
        }
        binding.btnShuffle.setOnClickListener {
            // The guard matters more here: shuffleClick calls Random.nextInt(0, size), which
            // throws IllegalArgumentException for the empty range that size 0 gives.
            if(artist?.listTrack.isNullOrEmpty()){

            }else {
                shuffleClick()
            }
        }
        // verticalOffset is 0 when the app bar is fully expanded and -totalScrollRange when it is
        // collapsed, so factor runs from 0 to 1. With a range of 500, an offset of -60 gives
        // exactly 0.12 and keeps the title hidden, while -61 gives 0.122 and shows it. If
        // totalScrollRange is 0, the float division gives NaN or infinity instead of throwing.
        binding.tabBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val factor: Float = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
            if(factor > 0.12f){
                binding.txtTitle.visible()
            }else {
                binding.txtTitle.invisible()
            }
        }
        binding.btnMore.setOnClickListener {
            artist?.let { currentArtist ->
                Common.moreClickArtist(supportFragmentManager, this, this,
                    currentArtist
                )
            }
        }
        // The scroll-to-top button shows once the first row is no longer the first visible item.
        // The cast requires rcvList to use a LinearLayoutManager or a subclass of it and throws
        // otherwise.
        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                binding.imageScrollToTop.visibility = if (firstVisibleItemPosition > 0) View.VISIBLE else View.GONE
            }
        })
        binding.imageScrollToTop.setOnClickListener {
            binding.rcvList.smoothScrollToPosition(0)
        }
        // The bottom player bar is shown only while MusicPlayerRemote reports a non-empty queue.
        if(MusicPlayerRemote.getListQueue().isNullOrEmpty()){
            binding.bottomSong.gone()
        }else {
            binding.bottomSong.visible()
        }
        updateUI()
        // Paired with the unregisterReceiver call in onDestroy.
        registerAllBroadcast()
        if (MusicPlayerRemote.getListQueue().isNullOrEmpty()) {
            binding.bottomSong.gone()
        } else {
            binding.bottomSong.visible()
        }
        appViewModel.allFavoriteSongs.observe(this){
        }
    }
    /**
     * Recomputes every view derived from the artist from the current lists, so code that changes
     * listTrack or listAlbum only has to call this afterwards. The description adds up the track
     * durations: three tracks of 180000, 240000 and 200000 give a sum of 620000, which
     * AudioLoader.longToStringDuration formats.
     */
    private fun updateUI(){
        if (artist != null){
            binding.txtTitle.text = artist?.artist
            binding.txtArtist.text = artist?.artist
            val numberAlbum  = artist?.listAlbum?.size.toString()
            val numberSong = artist?.listTrack?.size.toString()
            var sum = 0L
            artist?.listTrack?.forEach { sum += it.duration }
            val duration = AudioLoader.longToStringDuration(sum)
            binding.txtDescription.text =
                "$numberAlbum ${getString(R.string.album_)} · $numberSong ${getString(R.string.track_)} · $duration"
            binding.rcvAlbum.adapter = adapterAlbum
            // artist is a var property, so the compiler cannot smart-cast it after the null check
            // above, and !! is used instead.
            adapterAlbum.updateData(artist!!.listAlbum)
            binding.rcvList.adapter = adapter
            adapter.updateData(artist!!.listTrack)
            // getQuantityString picks the plural form from the first count and formats the second
            // count into the chosen string.
            binding.txtNumberSong.text = resources.getQuantityString(
                R.plurals.song_count,
                artist!!.listTrack.size,
                artist!!.listTrack.size
            )
            binding.txtNumberAlbum.text = resources.getQuantityString(
                R.plurals.album_count,
                artist!!.listAlbum.size,
                artist!!.listAlbum.size
            )
        }else {
            // With no artist, only the album list is cleared. The track adapter and the header
            // texts keep what they already show.
            adapterAlbum.updateData(ArrayList())
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in registerAllBroadcast, which runs once per onCreate.
        unregisterReceiver(musicServiceReceiver)
    }

    private fun registerAllBroadcast() {
        // The four plain action strings are all that the receiver below reacts to.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        val filter = IntentFilter().apply {
            addAction("UPDATE_PLAYBACK_STATUS")
            addAction("UPDATE_NAME_SONG")
            addAction("ACTION_CLEAR_QUEUE")
            addAction("ACTION_DELETE")
        }
        ContextCompat.registerReceiver(
            this,
            musicServiceReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }
    /**
     * Each action is tested in a separate if rather than a when. An intent has only one action, so
     * at most one branch runs per broadcast.
     */
    private val musicServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == "UPDATE_PLAYBACK_STATUS") {
                // Rebinds every visible row so the track rows are redrawn for the new playback
                // status.
                adapter.notifyDataSetChanged()
            }
            if (intent.action == "UPDATE_NAME_SONG") {
                // Uses the older typed getParcelableExtra overload. A missing or null extra skips
                // the refresh.
                val audioModel = intent.getParcelableExtra<AudioModel>("AUDIO_MODEL")
                if (audioModel != null) {
                    adapter.notifyDataSetChanged()
                    binding.bottomSong.visible()
                }
            }
            if(intent.action == "ACTION_DELETE"){
                val audioModel = intent.getParcelableExtra<AudioModel>("AUDIO_MODEL")
                if(audioModel != null){
                    // Running the filter again for a track that is already gone leaves the lists
                    // as they are, so a second delivery of the same delete changes nothing.
                    updateListAfterDelete(audioModel)
                }
            }
            if (intent.action == "ACTION_CLEAR_QUEUE") {
                binding.bottomSong.gone()
            }
        }
    }
    /**
     * Builds a FavoriteAudioFile from the track and checks it against the favorites LiveData with
     * contains, so the match depends on FavoriteAudioFile's equals. isFavorite is null while the
     * LiveData has no value yet, and it is passed to the sheet as null.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun moreClick(audioModel: AudioModel) {
        val favoriteAudio = PlaylistEntity.FavoriteAudioFile(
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
        val favoriteSongs = appViewModel.allFavoriteSongs.value
        val isFavorite = favoriteSongs?.contains(favoriteAudio)
        val bottomSheet = BottomSheetMore.newInstance(audioModel, true, isFavorite)
        bottomSheet.setListener(object : BottomSheetMoreListener {
            override fun onPlayClicked(audio: AudioModel) {
                // Looks up the outer audioModel's current index, so the position reflects any sort
                // made since the rows were drawn. If the track is no longer in the list, indexOf
                // returns -1 and that value is passed to songClick.
                artist?.listTrack?.indexOf(audioModel)?.let { songClick(it) }
            }
            override fun onPlayNextClicked(audio: AudioModel) {
                // Wraps the single track in a list because addPlayNext and addPlayingQueue both
                // take lists.
                val listAudio = java.util.ArrayList<AudioModel>().also {
                    it.add(audio)
                }
                MusicPlayerRemote.addPlayNext(listAudio)
                Common.showToastAdded(this@ArtistViewActivity, listAudio)
            }
            override fun onAddQueueClicked(audio: AudioModel) {
                val listAudio = java.util.ArrayList<AudioModel>().also {
                    it.add(audio)
                }
                MusicPlayerRemote.addPlayingQueue(listAudio)
                Common.showToastAdded(this@ArtistViewActivity, listAudio)
            }
            override fun onRemoveFromPlaylistClicked(audio: AudioModel) {
                super.onRemoveFromPlaylistClicked(audio)
            }
            // Reads the favorites again at click time instead of reusing the value from when the
            // sheet opened, so the toggle follows any change made in the meantime. A null LiveData
            // value counts as not favorite, which leads to an add.
            override fun onFavoriteClicked(audio: AudioModel) {
                val fav = PlaylistEntity.FavoriteAudioFile(
                    audio.id,
                    audio.title,
                    audio.artist,
                    audio.dateAdded,
                    audio.dateModified,
                    audio.album,
                    audio.duration,
                    audio.path,
                    audio.displayName,
                )
                val allFavourite = appViewModel.allFavoriteSongs.value
                val isFavorite = allFavourite?.contains(fav) ?: false
                if (isFavorite)
                    appViewModel.deleteFavoriteSong(audio)
                else
                    appViewModel.addFavoriteSong(audio)
            }

            // Two entity types are built from the same fields. The AudioFile goes to the playlist
            // sheet, and the FavoriteAudioFile is used only for the favorite test passed along
            // with it.
            override fun onAddToPlaylistClicked(audio: AudioModel) {
                val audioFile = PlaylistEntity.AudioFile(
                    audio.id, audio.title, audio.artist, audio.dateAdded,
                    audio.dateModified, audio.album, audio.duration,
                    audio.path, audio.displayName
                )
                val favAudioFile = PlaylistEntity.FavoriteAudioFile(
                    audio.id,
                    audio.title, audio.artist, audio.dateAdded, audio.dateModified,
                    audio.album, audio.duration, audio.path, audio.displayName,
                )
                val allFav = appViewModel.allFavoriteSongs.value
                val isFavor = if (!allFav.isNullOrEmpty()) {
                    allFav.contains(favAudioFile)
                } else {
                    false
                }
                val sheet = BottomSheetAddPlaylist.newInstance(audioFile, isFavor)
                sheet.show(supportFragmentManager, sheet.tag)
            }

            // Runs only after the user confirms in the remove dialog. It first tries a direct
            // File.delete. If that returns false, API 30 and later ask MediaStore for a delete
            // request that the user must confirm and finish in deleteFileLauncher's callback.
            // Older versions delete the MediaStore row directly and send only the delete broadcast
            // from here. Any exception, such as a SecurityException from the content resolver,
            // ends in the "Delete fail" toast.
            override fun onDeleteClicked(audioModel: AudioModel) {
                Common.openDialogRemove(this@ArtistViewActivity, audioModel) {
                    try {
                        if (File(audioModel.path).delete()) {
                            Common.sendBroadcastDelete(this@ArtistViewActivity, audioModel)
                            updateListAfterDelete(audioModel)
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val pendingIntent = MediaStore.createDeleteRequest(
                                    this@ArtistViewActivity.contentResolver,
                                    mutableListOf(AudioLoader.getSongFileUri(audioModel.id))
                                )
                                // Stored before the launch because the launcher callback cannot
                                // see audioModel.
                                tempAudioToDelete = audioModel
                                deleteFileLauncher.launch(
                                    IntentSenderRequest.Builder(pendingIntent.intentSender)
                                        .build()
                                )
                            } else {
                                val fileUri = ContentUris.withAppendedId(
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    audioModel.id
                                )
                                this@ArtistViewActivity.contentResolver.delete(fileUri, null, null)
                                Common.sendBroadcastDelete(this@ArtistViewActivity, audioModel)
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this@ArtistViewActivity, "Delete fail", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }
    /**
     * Removes the track from every album and from the flat list, drops albums left with no tracks,
     * and writes the results back into the artist's existing lists. For example, with albums A
     * [t1, t2] and B [t3], deleting t3 leaves only A [t1, t2]. Removal uses equals, so every equal
     * entry is removed. Both new lists are built before the clear calls, which would otherwise
     * empty the lists they are read from.
     */
    private fun updateListAfterDelete(audioModel: AudioModel) {
        val updatedAlbums = artist?.listAlbum?.map { album ->
            val updatedTracks = ArrayList(album.listTrack.filter { it != audioModel })
            album.copy(listTrack = updatedTracks)
        }?.filter { it.listTrack.isNotEmpty() }
        val updatedTracks = artist?.listTrack?.filter { it != audioModel }
        // When artist is null these safe calls skip evaluating their arguments, so ArrayList(null)
        // is never constructed.
        artist?.listAlbum?.clear()
        artist?.listAlbum?.addAll(ArrayList(updatedAlbums))
        artist?.listTrack?.clear()
        artist?.listTrack?.addAll(ArrayList(updatedTracks))
        updateUI()
    }
    /**
     * position indexes listTrack in its current order. The saved shuffle preference decides
     * between the shuffled and the in-order play call, and the toast is shown for the whole list.
     */
    fun songClick(position: Int) {
        if(artist == null){
            return
        }
        if (ShPrefUtils.getIsShuffle(this)) {
            MusicPlayerRemote.playSongSelectedAndShuffle(artist!!.listTrack, position)
        } else {
            MusicPlayerRemote.playSongSelected(artist!!.listTrack, position)
        }
        Common.showToastAdded(this, artist!!.listTrack)
    }
    /**
     * The chosen sort key arrives as a string and is handled in sortListTrack.
     */
    private fun sortClick(){
        val sheetSort = BottomSheetSort()
        sheetSort.setListener(object : BottomSheetSortListener {
            override fun onSort(typeSort: String) {
                this@ArtistViewActivity.sortListTrack(typeSort)
            }
        })
        sheetSort.show(supportFragmentManager, sheetSort.tag)
    }
    /**
     * Saves shuffle as on before playing, so later songClick calls also take the shuffled path.
     * The start index is drawn from [0, size): with 5 tracks, nextInt(0, 5) returns 0 to 4. The
     * caller's empty-list check prevents the throwing case nextInt(0, 0).
     */
    private fun shuffleClick() {
        ShPrefUtils.setIsShuffle(this, true)
        if(artist == null){
            return
        }else {
            MusicPlayerRemote.playSongSelectedAndShuffle(artist!!.listTrack, Random.nextInt(0, artist!!.listTrack.size))
        }
    }
    /**
     * Turns shuffle off and starts at the first track in the current order, so the most recent
     * sort decides what plays first.
     */
    private fun playClick() {
        ShPrefUtils.setIsShuffle(this, false)
        if(artist == null){
            return
        }else {
            MusicPlayerRemote.playSongSelected(artist!!.listTrack, 0)
        }
    }
    /**
     * Sorts a copy and then writes it back into the artist's own list, so anything holding that
     * list sees the new order. Lowercasing makes the text keys case-insensitive. sortBy puts null
     * keys first and sortByDescending puts them last. Both sorts are stable, so tracks with equal
     * keys keep their previous relative order. A sort string that matches no branch leaves the
     * order unchanged but still refreshes the UI and sends the sort broadcast.
     */
    private fun sortListTrack(sort: String){
        val listTmp = ArrayList<AudioModel>()
        // Falls back to an empty list when artist or listTrack is null. In that case the safe
        // calls in each branch do nothing.
        listTmp.addAll(artist?.listTrack ?: ArrayList())
        when(sort){
            "SORT_BY_ARTIST_ASC" -> {
                // The size check only skips work, since sorting zero or one item changes nothing.
                if(listTmp.size > 1){
                    listTmp.sortBy { it.artist?.lowercase() }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
            "SORT_BY_ARTIST_DESC" -> {
                if(listTmp.size > 1){
                    listTmp.sortByDescending { it.artist?.lowercase() }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
            "SORT_BY_TITLE_ASC" -> {
                if(listTmp.size > 1){
                    listTmp.sortBy { it.title?.lowercase() }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
            "SORT_BY_TITLE_DESC" -> {
                if(listTmp.size > 1){
                    listTmp.sortByDescending { it.title?.lowercase() }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
            "SORT_BY_DATE_ADDED_ASC" -> {
                if(listTmp.size > 1){
                    listTmp.sortBy { it.dateAdded }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
            "SORT_BY_DATE_ADDED_DESC" -> {
                if(listTmp.size > 1){
                    listTmp.sortByDescending { it.dateAdded }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
            "SORT_BY_DURATION_ASC" -> {
                if(listTmp.size > 1){
                    listTmp.sortBy { it.duration }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
            "SORT_BY_DURATION_DESC" -> {
                if(listTmp.size > 1){
                    listTmp.sortByDescending { it.duration }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
            "SORT_BY_FILENAME_ASC" -> {
                if(listTmp.size > 1){
                    listTmp.sortBy { it.displayName?.lowercase() }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
            "SORT_BY_FILENAME_DESC" -> {
                if(listTmp.size > 1){
                    listTmp.sortByDescending { it.displayName?.lowercase() }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
            "SORT_BY_ALBUM_ASC" -> {
                if(listTmp.size > 1){
                    listTmp.sortBy { it.album?.lowercase() }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
            "SORT_BY_ALBUM_DESC" -> {
                if(listTmp.size > 1){
                    listTmp.sortByDescending { it.album?.lowercase() }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
            "SORT_BY_DATE_MODIFIED_ASC" -> {
                if(listTmp.size > 1){
                    listTmp.sortBy { it.dateModified }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
            "SORT_BY_DATE_MODIFIED_DESC" -> {
                if(listTmp.size > 1){
                    listTmp.sortByDescending { it.dateModified }
                }
                artist?.listTrack?.clear()
                artist?.listTrack?.addAll(listTmp)
            }
        }
        // updateUI hands the reordered list back to the adapter, so the positions later passed to
        // songClick match the new order.
        updateUI()
        Common.sendBroadcastChangeSort(this)
    }
    /**
     * The playlist-update broadcast goes out on every finish, including the back button, after
     * super.finish has been called.
     */
    override fun finish() {
        super.finish()
        Common.sendBroadcastUpdatePlaylist(this)
    }
    /**
     * The enable flag is read before ConfigUtils.configApp(this) runs in this method. isToponads
     * picks the ATBannerView path; otherwise an AdView is used with the adaptive size from
     * getAdSize. Any exception is logged and the screen carries on without a banner.
     */
    private fun loadAdsBanner() {
        try {
            if (!ConfigUtils.configApp.isEnableAdmob_banner_home) {
                return
            }
            val adContainer = binding.adContainer
            ConfigUtils.configApp(this)
            if (ConfigUtils.configApp.isToponads) {
                val bannerView: ATBannerView = ATBannerView(this)
                bannerView.setPlacementId("YOUR_TOPON_BANNER_PLACEMENT_ID")
                val width: Int = resources.displayMetrics.widthPixels
                // The banner height follows the screen width: a 1080-pixel-wide screen gives 1080
                // / 6.4 = 168.75, which truncates to 168 pixels.
                val height = (width / 6.4f).toInt()
                bannerView.layoutParams = FrameLayout.LayoutParams(width, height)
                // Clears the container first so that the new banner is the only child.
                adContainer.removeAllViews()
                adContainer.setPadding(0, 0, 0, 5)
                adContainer.addView(bannerView)
                bannerView.setBannerAdListener(object : ATBannerListener {
                    override fun onBannerLoaded() {

                    }

                    override fun onBannerFailed(adError: AdError?) {
                        // A failed load hides the whole container, so no empty ad space is left.
                        adContainer.visibility = View.GONE

                    }

                    override fun onBannerClicked(atAdInfo: ATAdInfo?) {
                    }

                    override fun onBannerShow(atAdInfo: ATAdInfo?) {
                    }

                    override fun onBannerClose(atAdInfo: ATAdInfo?) {

                    }

                    override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo?) {
                    }

                    override fun onBannerAutoRefreshFail(adError: AdError?) {
                    }
                })
                bannerView.loadAd()
            } else {
                val adRequest: AdRequest = AdRequest.Builder().build()
                val adView = AdView(this@ArtistViewActivity)
                // Same as the other path: the container holds only this AdView.
                adContainer.removeAllViews()
                adContainer.addView(adView)
                adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
                adView.setAdSize(getAdSize())
                adView.loadAd(adRequest)
                adView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        adView.visibility = View.VISIBLE
                        // The paid-event listener is attached only after a successful load. Each
                        // paid event is logged with the "banner" format and the "banner_home"
                        // name.
                        adView.setOnPaidEventListener { adValue ->
                            LogAdsRevenueUtils.logAdRevenueEvent(
                                applicationContext,
                                adValue,
                                adView.responseInfo,
                                "banner",
                                "banner_home"
                            )
                        }
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        // Hides the container instead of the AdView, so the container's own space
                        // is released too.
                        adContainer.visibility = View.GONE

                    }
                }
            }
        } catch (e: Exception) {
            // Only the exception message is logged; the stack trace is not.
            Log.e("123", e.message.toString())
        }

    }
    /**
     * Stores AlbumWithAudioModel items in a list typed Any and casts them back in the holder.
     * There is a single view type. updateData replaces the whole list and redraws every row.
     */
    private class AlbumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        private val listData = mutableListOf<Any>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemAlbumInArtistBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)
            return AlbumInArtistViewHolder(binding)
        }
        override fun getItemCount(): Int {
            return listData.size
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when(holder){
                is AlbumInArtistViewHolder -> holder.setData(position)
            }
        }
        fun updateData(listAlbum: List<AlbumWithAudioModel>){
            listData.clear()
            listData.addAll(listAlbum)
            notifyDataSetChanged()
        }
        /**
         * Declared inner so that it can read the adapter's listData. A click sends the album as a
         * Gson JSON string under KEY_ALBUM, so AlbumViewActivity receives a serialized copy rather
         * than this artist's object.
         */
        private inner class AlbumInArtistViewHolder(private val binding: ItemAlbumInArtistBinding) : RecyclerView.ViewHolder(binding.root) {
            fun setData(position: Int) {
                // The cast relies on updateData being the only code that writes listData, and
                // updateData accepts only AlbumWithAudioModel.
                val data = listData[position] as AlbumWithAudioModel
                binding.txtNameAlbum.text = data.albumName
                binding.root.setOnClickListener {
                    val intent = Intent(binding.root.context, AlbumViewActivity::class.java)
                    val albumJson = Gson().toJson(data)
                    intent.putExtra("KEY_ALBUM", albumJson)
                    binding.root.context.startActivity(intent)
                }
            }
        }
    }
}
