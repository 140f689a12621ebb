/*
 * Provides a search screen over tracks, albums, artists and playlists, with a mini player bar for
 * the current song. When the view is created, a background coroutine copies the app-wide lists
 * from AppViewModel into local lists and pushes them into SearchViewModel. Each edit of the search
 * box filters those local lists by case-insensitive substring and pushes the results back, and
 * initObserve passes them to the adapters. keyList (0 track, 1 album, 2 artist, 3 playlist) picks
 * which list and tab are shown. Playback broadcasts are written into MainViewModel, whose LiveData
 * drive the bar, and deleting a track can go through a system MediaStore request whose result
 * comes back to deleteFileLauncher.
 */
package com.calnorel.mymusicfpeapp.ui.search

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.AppViewModelFactory
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetAddPlaylist
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetMore
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.AudioFile
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.FavoriteAudioFile
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.PlaylistWithAudioCount
import com.calnorel.mymusicfpeapp.databinding.FragmentSearchBinding
import com.calnorel.mymusicfpeapp.download.service.DownloadManagerService
import com.calnorel.mymusicfpeapp.download.util.MDManager
import com.calnorel.mymusicfpeapp.listener.BottomSheetMoreListener
import com.calnorel.mymusicfpeapp.model.AlbumWithAudioModel
import com.calnorel.mymusicfpeapp.model.ArtistWithAudioModel
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.main.MainViewModel
import com.calnorel.mymusicfpeapp.ui.main.album.AlbumAdapter
import com.calnorel.mymusicfpeapp.ui.main.album.AlbumFragment
import com.calnorel.mymusicfpeapp.ui.main.artist.ArtistAdapter
import com.calnorel.mymusicfpeapp.ui.main.artist.ArtistFragment
import com.calnorel.mymusicfpeapp.ui.main.artist.AudioAdapter
import com.calnorel.mymusicfpeapp.ui.main.playlist.PlaylistAdapter
import com.calnorel.mymusicfpeapp.ui.main.playlist.PlaylistFragment
import com.calnorel.mymusicfpeapp.ui.player.PlayerActivity
import com.calnorel.mymusicfpeapp.ui.queue.QueueActivity
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The host must be MainActivity: onViewCreated casts the activity to it without a check to read
 * the current pager page.
 */
class SearchFragment : Fragment() {
    /**
     * Inflated lazily from the fragment's own layoutInflater and kept for the fragment's lifetime,
     * so onCreateView returns the same root each time rather than using the inflater it is given.
     */
    private val binding by lazy { FragmentSearchBinding.inflate(layoutInflater) }
    /**
     * These four lists hold the unfiltered data that every search filters from; only copies of
     * filtered subsets are pushed into SearchViewModel.
     */
    private val listTrack = ArrayList<AudioModel>()
    private val listAlbum = ArrayList<AlbumWithAudioModel>()
    private val listArtist = ArrayList<ArtistWithAudioModel>()
    private val listPlaylist = ArrayList<PlaylistWithAudioCount>()
    /**
     * Both view models are scoped to this fragment through ViewModelProvider(this), so their state
     * is separate from any instance held by the activity; onViewCreated seeds MainViewModel from
     * MusicPlayerRemote.
     */
    private val searchViewModel by lazy { ViewModelProvider(this)[SearchViewModel::class.java] }
    private val mainViewModel by lazy { ViewModelProvider(this)[MainViewModel::class.java] }
    /**
     * The "more" tap goes to moreClick with the row's AudioModel, and the row tap goes to
     * songClick with the row's position in the shown list.
     */
    private val adapterTrack = AudioAdapter(::moreClick, ::songClick)
    /**
     * Album taps are forwarded to the live AlbumFragment instance; when mInstance is null, the tap
     * does nothing.
     */
    private val adapterAlbum = AlbumAdapter({
        AlbumFragment.mInstance?.moreClick(it)
    }, {}, {}, {
        AlbumFragment.mInstance?.albumClick(it)
    }, {}, true)

    /**
     * Artist taps are forwarded to ArtistFragment.mInstance in the same way, and do nothing when
     * it is null.
     */
    private val adapterArtist = ArtistAdapter({
        ArtistFragment.mInstance?.moreClick(it)
    }, {}, {}, {
        ArtistFragment.mInstance?.artistClick(it)
    }, {}, true)

    /**
     * Playlist taps are forwarded to PlaylistFragment.mInstance, and do nothing when it is null.
     */
    private val adapterPlaylist = PlaylistAdapter({
        PlaylistFragment.mInstance?.moreClick(it)
    }, {
        PlaylistFragment.mInstance?.playListClick(it)
    })

    /**
     * Activity-scoped and built with AppViewModelFactory, so it is the instance other screens
     * under the same activity share; it is lazy because requireActivity only works once the
     * fragment is attached.
     */
    private val appViewModel by lazy {
        val factory = AppViewModelFactory(requireActivity().application)
        ViewModelProvider(requireActivity(), factory).get(AppViewModel::class.java)
    }

    /**
     * The Activity Result API requires this to be registered while the fragment is being
     * constructed, before it starts; the launcher receives the user's answer to the MediaStore
     * delete request built in onDeleteClicked.
     */
    private val deleteFileLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // tempAudioToDelete is set just before the launch, so this is the song the user agreed
            // to delete; a cancelled request leaves the lists unchanged.
            tempAudioToDelete?.let { audioModel ->
                Common.sendBroadcastDelete(requireContext(), audioModel)
                updateListAfterDelete(audioModel)
            }
        }
    }

    /**
     * Created on the first rotateView call and reused afterwards, so pausing and resuming keep the
     * disc's current angle.
     */
    private var animator: ObjectAnimator? = null
    /**
     * The first call builds an endless 20-second, linear, 0 to 360 degree rotation on the given
     * view; later calls only resume that animator, so any other view passed later is ignored.
     */
    private fun rotateView(view: View) {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
            animator!!.duration = 20000
            animator!!.interpolator = LinearInterpolator()
            animator!!.repeatCount = ObjectAnimator.INFINITE
            animator!!.repeatMode = ObjectAnimator.RESTART
            animator!!.start()
        } else {
            animator!!.resume()
        }
    }

    // Method to pause the rotation
    private fun stopRotation() {
        animator?.pause()
    }

    /**
     * Each action is tested on its own, so one intent can match at most one branch but nothing
     * stops the checks after a match.
     */
    private val musicServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "UPDATE_PLAYBACK_STATUS") {
                // A missing extra reads as false, which shows the play icon and pauses the disc.
                val isPlaying = intent.getBooleanExtra("IS_PLAYING", false)
                mainViewModel.setIsPlaying(isPlaying)
                // Forces a full rebind of the track rows after the playing state changes.
                adapterTrack.notifyDataSetChanged()
            }
            if (intent?.action == "UPDATE_PROGRESS") {
                // Both values default to 0 when absent; the currentTime observer sets these as the
                // progress bar's progress and max.
                val currentTime = intent.getLongExtra("CURRENT_TIME", 0)
                val duration = intent.getLongExtra("TOTAL_TIME", 0)
                mainViewModel.updateProgress(currentTime, duration)
            }
            if (intent?.action == "UPDATE_NAME_SONG") {
                // The bar is made visible even when the intent carries no AudioModel; only the
                // title and row refresh depend on it.
                val audio = intent.getParcelableExtra<AudioModel>("AUDIO_MODEL")
                Common.visible(binding.bottomSong)
                if (audio != null) {
                    mainViewModel.updateNameSong(audio)
                    adapterTrack.notifyDataSetChanged()
                }
            }
            if (intent?.action == "ACTION_CLEAR_QUEUE") {
                // Hides the mini player bar when the queue is cleared.
                Common.gone(binding.bottomSong)
            }
        }
    }

    private fun registerAllBroadcast() {
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these action strings to the
        // receiver.
        ContextCompat.registerReceiver(
            requireContext(),
            musicServiceReceiver,
            IntentFilter().apply {
                addAction("UPDATE_PLAYBACK_STATUS")
                addAction("UPDATE_PROGRESS")
                addAction("UPDATE_NAME_SONG")
                addAction("ACTION_CLEAR_QUEUE")
            },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with registerAllBroadcast in onViewCreated; unregistering a receiver that is
        // not registered throws, so the two calls have to stay matched once per view.
        requireContext().unregisterReceiver(musicServiceReceiver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the lazily inflated root, which already exists if the view was created before.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Waits 300 ms before taking focus and asking for the keyboard, and showKeyboard needs
        // edtSearch to hold focus.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(300)
            binding.edtSearch.requestFocus()
            showKeyboard()
        }

        // Returning true consumes every touch on the root, so taps on empty areas of this screen
        // do not reach views underneath it.
        binding.root.setOnTouchListener { _, _ -> true }
        binding.bottomSong.setOnClickListener {
            val intent = Intent(requireContext(), PlayerActivity::class.java)
            startActivity(intent)
            // Opens the player with a slide-up-from-bottom enter animation and a fade-out for this
            // screen.
            requireActivity().overridePendingTransition(R.anim.enter_from_bot, R.anim.fade_out)
        }

        binding.btnPlay.setOnClickListener {
            // A null playing state counts as not playing, so the button then calls play.
            if (MusicPlayerRemote.isPlaying == true) {
                MusicPlayerRemote.pause()
            } else {
                MusicPlayerRemote.play()
            }
        }

        binding.icSearch.setOnClickListener {
            binding.edtSearch.setText("")
        }

        // Online songs turn this button into a download, which the audioModel observer matches by
        // showing the download icon; local songs open the queue screen.
        binding.btnQueue.setOnClickListener {
            // Does nothing until a current song has been posted to MainViewModel.
            val audio = mainViewModel.audioModel.value ?: return@setOnClickListener
            if (audio.isOnline) {
                // Refuses to queue a path that is already in the downloading list.
                if (DownloadManagerService.listUrlDownloading.contains(audio.path)) {
                    MDManager.getInstance().showMessage(
                        requireContext(),
                        getString(R.string.the_song_is_downloading_please_wait)
                    )
                    return@setOnClickListener
                }
                // Caps active downloads at 3: with three URLs already listed, a fourth request
                // only shows the message.
                if (DownloadManagerService.listUrlDownloading.size >= 3) {
                    MDManager.getInstance().showMessage(
                        requireContext(),
                        getString(R.string.only_download_up_to_3_songs_in_queue)
                    )
                    return@setOnClickListener
                }
                // Starts the download with the path, the title (empty if null), the current time
                // in milliseconds as text, and the song's videoType and ccmixterReferrer.
                MainActivity.startMission(
                    audio.path,
                    audio.title.orEmpty(),
                    System.currentTimeMillis().toString(),
                    audio.videoType,
                    audio.ccmixterReferrer
                )

            } else {
                startActivity(Intent(requireContext(), QueueActivity::class.java))
            }
        }
        // Registered after the click handlers are in place; each registration here must be matched
        // by the unregister in onDestroyView.
        registerAllBroadcast()

        // The playing flag drives both the play/pause icon and the disc rotation.
        mainViewModel.isPlaying.observe(viewLifecycleOwner) {
            if (it) {
                binding.btnPlay.setImageResource(R.drawable.ic_pause_small)
                rotateView(binding.imgDisc)
            } else {
                binding.btnPlay.setImageResource(R.drawable.ic_play_small)
                stopRotation()
            }
        }
        // The pair holds (current, total): for (30000, 240000) the max becomes 240000 and the
        // progress 30000; both longs are truncated with toInt.
        mainViewModel.currentTime.observe(viewLifecycleOwner) {
            binding.progressBar.max = it.second.toInt()
            binding.progressBar.setProgress(it.first.toInt(), true)
        }
        // Any posted song fills in the title and artist and shows the bar; the queue button shows
        // a download icon for online songs and a queue icon otherwise.
        mainViewModel.audioModel.observe(viewLifecycleOwner) {
            binding.txtTitleBot.text = it.title
            binding.txtArtistBot.text = it.artist
            Common.visible(binding.bottomSong)
            if (it.isOnline) {
                binding.btnQueue.setImageResource(R.drawable.ic_download)
            } else {
                binding.btnQueue.setImageResource(R.drawable.ic_queue_small)
            }
        }
        // Seeds the bar from the player's present state, so it is correct before the first
        // broadcast arrives.
        mainViewModel.setIsPlaying(MusicPlayerRemote.isPlaying == true)
        MusicPlayerRemote.presentAudioModel?.let {
            mainViewModel.updateNameSong(it)
        }

        // Opens on the tab matching the pager page: page 2 gives tracks (0), 3 artists (2), 4
        // albums (1) and 5 playlists (3); other pages leave keyList unchanged.
        when (((activity) as MainActivity).getCurrentViewPager()) {
            2 -> searchViewModel.setKeyList(0) // track
            3 -> searchViewModel.setKeyList(2) //artist
            4 -> searchViewModel.setKeyList(1) //album
            5 -> searchViewModel.setKeyList(3) // playlist
        }

        // On the IO dispatcher, this copies the current snapshot of each AppViewModel list,
        // skipping any list that is still null, and seeds SearchViewModel with the full lists.
        // getAllPlaylistsWithAudioCount runs after the copy, so listPlaylist holds the value read
        // before that call.
        lifecycleScope.launch(Dispatchers.IO) {
            appViewModel.listTrack.value?.let { listTrack.addAll(it) }
            appViewModel.listArtist.value?.let {
                listArtist.addAll(
                    it
                )
            }
            appViewModel.listAlbum.value?.let {
                listAlbum.addAll(
                    it
                )
            }
            appViewModel.playlists.value?.let {
                listPlaylist.addAll(
                    it
                )
            }
            searchViewModel.updateTrack(listTrack)
            searchViewModel.updateAlbum(listAlbum)
            searchViewModel.updateArtist(listArtist)
            searchViewModel.updatePlaylist(listPlaylist)
            appViewModel.getAllPlaylistsWithAudioCount()
        }
        // The adapters start empty; their data arrives through the observers registered in
        // initObserve.
        binding.rcvTrack.adapter = adapterTrack
        binding.rcvAlbum.adapter = adapterAlbum
        binding.rcvArtist.adapter = adapterArtist
        binding.rcvPlaylist.adapter = adapterPlaylist

        // Only afterTextChanged does any work; the other two methods are required by TextWatcher.
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(query: Editable?) {
                // filterData gets the raw query first, and then the fragment filters its own lists
                // and pushes the results as well.
                searchViewModel.filterData(query.toString())
                val searchKeyword = query.toString()
                // A null or empty query restores all four full lists and swaps the clear icon back
                // to the search icon.
                if (query.isNullOrEmpty()) {
                    searchViewModel.updateTrack(listTrack)
                    searchViewModel.updateAlbum(listAlbum)
                    searchViewModel.updateArtist(listArtist)
                    searchViewModel.updatePlaylist(listPlaylist)
                    binding.icSearch.setImageResource(R.drawable.ic_search)
                } else {
                    binding.icSearch.setImageResource(R.drawable.ic_clear)
                    // Matches are case-insensitive substrings of the title, so "lo" matches both
                    // "Hello" and "LOVE"; a null title never matches.
                    val updatedTracks = listTrack.filter {
                        it.title?.contains(
                            searchKeyword,
                            ignoreCase = true
                        ) == true
                    }
                    searchViewModel.updateTrack(ArrayList(updatedTracks))
                    // Albums match on albumName, and a null name never matches.
                    val updatedAlbums = listAlbum.filter {
                        it.albumName?.contains(
                            searchKeyword,
                            ignoreCase = true
                        ) == true
                    }
                    searchViewModel.updateAlbum(ArrayList(updatedAlbums))
                    // Artists match on the artist field, and a null value never matches.
                    val updatedArtists = listArtist.filter {
                        it.artist?.contains(
                            searchKeyword,
                            ignoreCase = true
                        ) == true
                    }
                    searchViewModel.updateArtist(ArrayList(updatedArtists))
                    val updatedPlaylists = listPlaylist.filter {
                        // The playlist name is read without a null check, so every playlist is
                        // tested.
                        it.playlist.name.contains(
                            searchKeyword,
                            ignoreCase = true
                        )
                    }
                    searchViewModel.updatePlaylist(ArrayList(updatedPlaylists))
                }
                // Every adapter gets the same query string, including an empty one, after its list
                // has been pushed.
                adapterTrack.updateTextSearch(query.toString())
                adapterAlbum.updateTextSearch(query.toString())
                adapterArtist.updateTextSearch(query.toString())
                adapterPlaylist.updateTextSearch(query.toString())
            }
        })
        // Tab taps only set keyList; the keyList observer switches the visible list and the tab
        // colours.
        binding.txtTrack.setOnClickListener {
            searchViewModel.setKeyList(0)
        }
        binding.txtAlbum.setOnClickListener {
            searchViewModel.setKeyList(1)
        }
        binding.txtArtist.setOnClickListener {
            searchViewModel.setKeyList(2)
        }
        binding.txtPlaylist.setOnClickListener {
            searchViewModel.setKeyList(3)
        }
        // Registered after the adapters are attached, so the values LiveData replays go straight
        // into them.
        initObserve()

        // Keyboard height is taken as the root height minus the bottom of the visible frame. With
        // a root of 2000 px, a bottom of 1100 gives 900, above the 300 px threshold (15%), so the
        // keyboard counts as shown; a bottom of 1950 gives 50, so it counts as hidden and setFlag
        // is called.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            binding.root.getWindowVisibleDisplayFrame(r)
            val screenHeight = binding.root.height
            val keypadHeight = screenHeight - r.bottom
            if (keypadHeight > screenHeight * 0.15) {
                // Bàn phím đang hiện
            } else {
                // Bàn phím đang ẩn
                try {
                    // requireActivity throws once the fragment is detached, and the empty catch
                    // absorbs that during late layout passes.
                    if (requireActivity() is MainActivity) (requireActivity() as MainActivity).setFlag()
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun initObserve() {
        // Each list observer updates its adapter, then shows layoutEmpty only if this list is
        // empty and its tab is the selected one; otherwise it hides layoutEmpty.
        searchViewModel.listTrack.observe(viewLifecycleOwner) { list ->
            adapterTrack.updateData(list)
            // Every new track result scrolls back to the top, so a narrowed search does not leave
            // the view scrolled past the end.
            binding.rcvTrack.scrollToPosition(0)
            val keyList = searchViewModel.keyList.value
            if (list.isEmpty() && keyList != null && keyList == 0) {
                Common.visible(binding.layoutEmpty)
            } else {
                Common.gone(binding.layoutEmpty)
            }
        }
        searchViewModel.listAlbum.observe(viewLifecycleOwner) { list ->
            adapterAlbum.updateData(list)
            val keyList = searchViewModel.keyList.value
            if (list.isEmpty() && keyList != null && keyList == 1) {
                Common.visible(binding.layoutEmpty)
            } else {
                Common.gone(binding.layoutEmpty)
            }
        }
        searchViewModel.listArtist.observe(viewLifecycleOwner) { list ->
            adapterArtist.updateData(list)
            val keyList = searchViewModel.keyList.value
            if (list.isEmpty() && keyList != null && keyList == 2) {
                Common.visible(binding.layoutEmpty)
            } else {
                Common.gone(binding.layoutEmpty)
            }
        }
        searchViewModel.listPlaylist.observe(viewLifecycleOwner) { list ->
            adapterPlaylist.updateData(list)
            val keyList = searchViewModel.keyList.value
            if (list.isEmpty() && keyList != null && keyList == 3) {
                Common.visible(binding.layoutEmpty)
            } else {
                Common.gone(binding.layoutEmpty)
            }
        }
        // Runs on every tab change: the selected tab gets textColorInvert text and a tintIcon
        // background, and the other three get textColor text and a colorbg1 background.
        searchViewModel.keyList.observe(viewLifecycleOwner) {
            val tint = TypedValue()
            // With resolveRefs set to true, data holds the final colour value of each theme
            // attribute.
            requireContext().theme!!.resolveAttribute(R.attr.tintIcon, tint, true)
            val tintIcon = tint.data

            val bgTrack = TypedValue()
            requireContext().theme!!.resolveAttribute(R.attr.colorbg1, bgTrack, true)
            val bgTrackColor = bgTrack.data

            val txtTrack = TypedValue()
            requireContext().theme!!.resolveAttribute(R.attr.textColor, txtTrack, true)
            val txtTrackColor = txtTrack.data

            val txtTrackInvert = TypedValue()
            requireContext().theme!!.resolveAttribute(
                R.attr.textColorInvert,
                txtTrackInvert,
                true
            )
            val txtTrackInvertColor = txtTrackInvert.data
            // Only 1, 2 and 3 have their own branches; 0, null or any other value shows the track
            // tab.
            when (it) {
                1 -> {
                    // Album
                    binding.txtTitle.text = getString(R.string.albums)
                    Common.gone(binding.rcvTrack)
                    Common.visible(binding.rcvAlbum)
                    Common.gone(binding.rcvArtist)
                    Common.gone(binding.rcvPlaylist)

                    binding.txtTrack.setTextColor(txtTrackColor)
                    binding.txtAlbum.setTextColor(txtTrackInvertColor)
                    binding.txtArtist.setTextColor(txtTrackColor)
                    binding.txtPlaylist.setTextColor(txtTrackColor)
                    ViewCompat.setBackgroundTintList(
                        binding.txtTrack,
                        ColorStateList.valueOf(bgTrackColor)
                    )
                    ViewCompat.setBackgroundTintList(
                        binding.txtAlbum,
                        ColorStateList.valueOf(tintIcon)
                    )
                    ViewCompat.setBackgroundTintList(
                        binding.txtArtist,
                        ColorStateList.valueOf(bgTrackColor)
                    )
                    ViewCompat.setBackgroundTintList(
                        binding.txtPlaylist,
                        ColorStateList.valueOf(bgTrackColor)
                    )
                    // layoutEmpty shows only when the newly selected list has been set and is
                    // empty; a list not yet posted hides it.
                    val list = searchViewModel.listAlbum.value
                    if (list != null && list.isEmpty()) {
                        Common.visible(binding.layoutEmpty)
                    } else {
                        Common.gone(binding.layoutEmpty)
                    }

                }

                2 -> {
                    // Artist
                    binding.txtTitle.text = getString(R.string.artists)
                    Common.gone(binding.rcvTrack)
                    Common.gone(binding.rcvAlbum)
                    Common.visible(binding.rcvArtist)
                    Common.gone(binding.rcvPlaylist)

                    binding.txtTrack.setTextColor(txtTrackColor)
                    binding.txtAlbum.setTextColor(txtTrackColor)
                    binding.txtArtist.setTextColor(txtTrackInvertColor)
                    binding.txtPlaylist.setTextColor(txtTrackColor)
                    ViewCompat.setBackgroundTintList(
                        binding.txtTrack,
                        ColorStateList.valueOf(bgTrackColor)
                    )
                    ViewCompat.setBackgroundTintList(
                        binding.txtAlbum,
                        ColorStateList.valueOf(bgTrackColor)
                    )
                    ViewCompat.setBackgroundTintList(
                        binding.txtArtist,
                        ColorStateList.valueOf(tintIcon)
                    )
                    ViewCompat.setBackgroundTintList(
                        binding.txtPlaylist,
                        ColorStateList.valueOf(bgTrackColor)
                    )
                    // layoutEmpty shows only when the artist list has been set and is empty; a
                    // list not yet posted hides it.
                    val list = searchViewModel.listArtist.value
                    if (list != null && list.isEmpty()) {
                        Common.visible(binding.layoutEmpty)
                    } else {
                        Common.gone(binding.layoutEmpty)
                    }
                }

                3 -> {
                    // Playlist
                    binding.txtTitle.text = getString(R.string.playlist)
                    Common.gone(binding.rcvTrack)
                    Common.gone(binding.rcvAlbum)
                    Common.gone(binding.rcvArtist)
                    Common.visible(binding.rcvPlaylist)

                    binding.txtTrack.setTextColor(txtTrackColor)
                    binding.txtAlbum.setTextColor(txtTrackColor)
                    binding.txtArtist.setTextColor(txtTrackColor)
                    binding.txtPlaylist.setTextColor(txtTrackInvertColor)
                    ViewCompat.setBackgroundTintList(
                        binding.txtTrack,
                        ColorStateList.valueOf(bgTrackColor)
                    )
                    ViewCompat.setBackgroundTintList(
                        binding.txtAlbum,
                        ColorStateList.valueOf(bgTrackColor)
                    )
                    ViewCompat.setBackgroundTintList(
                        binding.txtArtist,
                        ColorStateList.valueOf(bgTrackColor)
                    )
                    ViewCompat.setBackgroundTintList(
                        binding.txtPlaylist,
                        ColorStateList.valueOf(tintIcon)
                    )
                    // layoutEmpty shows only when the playlist list has been set and is empty; a
                    // list not yet posted hides it.
                    val list =
                        searchViewModel.listPlaylist.value
                    if (list != null && list.isEmpty()) {
                        Common.visible(binding.layoutEmpty)
                    } else {
                        Common.gone(binding.layoutEmpty)
                    }
                }

                else -> {
                    // Track
                    binding.txtTitle.text = getString(R.string.tracks)
                    Common.visible(binding.rcvTrack)
                    Common.gone(binding.rcvAlbum)
                    Common.gone(binding.rcvArtist)
                    Common.gone(binding.rcvPlaylist)

                    binding.txtTrack.setTextColor(txtTrackInvertColor)
                    binding.txtAlbum.setTextColor(txtTrackColor)
                    binding.txtArtist.setTextColor(txtTrackColor)
                    binding.txtPlaylist.setTextColor(txtTrackColor)
                    ViewCompat.setBackgroundTintList(
                        binding.txtTrack,
                        ColorStateList.valueOf(tintIcon)
                    )
                    ViewCompat.setBackgroundTintList(
                        binding.txtAlbum,
                        ColorStateList.valueOf(bgTrackColor)
                    )
                    ViewCompat.setBackgroundTintList(
                        binding.txtArtist,
                        ColorStateList.valueOf(bgTrackColor)
                    )
                    ViewCompat.setBackgroundTintList(
                        binding.txtPlaylist,
                        ColorStateList.valueOf(bgTrackColor)
                    )
                    // layoutEmpty shows only when the track list has been set and is empty; a list
                    // not yet posted hides it.
                    val list = searchViewModel.listTrack.value
                    if (list != null && list.isEmpty()) {
                        Common.visible(binding.layoutEmpty)
                    } else {
                        Common.gone(binding.layoutEmpty)
                    }
                }
            }
        }
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it; the request only works while
     * edtSearch holds focus, which the delayed coroutine in onViewCreated sets first.
     */
    private fun showKeyboard() {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.edtSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Holds the song between launching the system delete request and getting its result in
     * deleteFileLauncher.
     */
    private var tempAudioToDelete: AudioModel? = null

    /**
     * The favourite check builds a FavoriteAudioFile from the song and relies on that type's
     * equality for contains; isFavorite stays null while the favourites are not loaded and is
     * passed to the sheet as is.
     */
    internal fun moreClick(audioModel: AudioModel) {
        val favoriteAudioFile = FavoriteAudioFile(
            id = audioModel.id,
            title = audioModel.title,
            artist = audioModel.artist,
            dateAdded = audioModel.dateAdded,
            dateModified = audioModel.dateModified,
            album = audioModel.album,
            duration = audioModel.duration,
            path = audioModel.path,
            displayName = audioModel.displayName
        )
        val isFavorite =
            appViewModel.allFavoriteSongs.value?.contains(
                favoriteAudioFile
            )
        val bottomFragment = BottomSheetMore.newInstance(audioModel, true, isFavorite)
        bottomFragment.setListener(object : BottomSheetMoreListener {
            override fun onPlayClicked(audio: AudioModel) {
                // songClick indexes into the currently shown (filtered) track list
                songClick(searchViewModel.listTrack.value?.indexOf(audioModel) ?: -1)
            }

            // Wraps the single song in a list, because the player and the toast both take lists.
            override fun onPlayNextClicked(audio: AudioModel) {
                val lists = ArrayList<AudioModel>().apply {
                    add(audio)
                }
                MusicPlayerRemote.addPlayNext(lists)
                Common.showToastAdded(requireActivity(), lists)
            }

            // Appends the single song to the end of the playing queue and shows the same added
            // toast.
            override fun onAddQueueClicked(audio: AudioModel) {
                val lists = ArrayList<AudioModel>().apply {
                    add(audio)
                }
                MusicPlayerRemote.addPlayingQueue(lists)
                Common.showToastAdded(requireActivity(), lists)
            }

            // Favourite state is read again at tap time, so changes made since the sheet opened
            // count; a null or unloaded favourites list counts as not favourite, so the song is
            // added.
            override fun onFavoriteClicked(audio: AudioModel) {
                val favoriteAudioFile = FavoriteAudioFile(
                    id = audio.id,
                    title = audio.title,
                    artist = audio.artist,
                    dateAdded = audio.dateAdded,
                    dateModified = audio.dateModified,
                    album = audio.album,
                    duration = audio.duration,
                    path = audio.path,
                    displayName = audio.displayName
                )
                val isFavorite =
                    appViewModel.allFavoriteSongs.value?.contains(
                        favoriteAudioFile
                    )
                if (isFavorite == true) {
                    appViewModel.deleteFavoriteSong(audio)
                } else {
                    appViewModel.addFavoriteSong(audio)
                }
            }

            // The playlist sheet takes an AudioFile keyed by audioFileId, and the favourite flag
            // is reduced to false when the favourites are not loaded.
            override fun onAddToPlaylistClicked(audio: AudioModel) {
                val audioModel = AudioFile(
                    audioFileId = audio.id,
                    title = audio.title,
                    artist = audio.artist,
                    dateAdded = audio.dateAdded,
                    dateModified = audio.dateModified,
                    album = audio.album,
                    duration = audio.duration,
                    path = audio.path,
                    displayName = audio.displayName
                )
                val favoriteAudioFile = FavoriteAudioFile(
                    id = audio.id,
                    title = audio.title,
                    artist = audio.artist,
                    dateAdded = audio.dateAdded,
                    dateModified = audio.dateModified,
                    album = audio.album,
                    duration = audio.duration,
                    path = audio.path,
                    displayName = audio.displayName
                )
                val isFavorite =
                    appViewModel.allFavoriteSongs.value?.contains(
                        favoriteAudioFile
                    ) == true
                val addPlaylistSheet = BottomSheetAddPlaylist.newInstance(
                    audioModel,
                    isFavorite
                )
                addPlaylistSheet.show(parentFragmentManager, addPlaylistSheet.tag)
            }

            // The lambda passed to Common.openDialogRemove tries three paths. A direct file delete
            // that succeeds broadcasts and updates the list; otherwise API 30 and above asks the
            // user through a MediaStore delete request, and older versions delete the MediaStore
            // row by id. Any exception shows a toast.
            override fun onDeleteClicked(audio: AudioModel) {
                Common.openDialogRemove(requireActivity(), audio) {
                    try {
                        val file = File(audio.path)
                        if (file.delete()) {
                            Common.sendBroadcastDelete(requireContext(), audio)
                            updateListAfterDelete(audio)
                        } else {
                            // MediaStore.createDeleteRequest exists only from API 30, and here the
                            // result is handled asynchronously by deleteFileLauncher.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val urisToModify =
                                    mutableListOf(
                                        AudioLoader.getSongFileUri(audio.id)
                                    )
                                val pendingIntent = MediaStore.createDeleteRequest(
                                    requireContext().contentResolver,
                                    urisToModify
                                )
                                // This must be set before the launch, because the launcher
                                // callback reads it to know which song was deleted.
                                tempAudioToDelete = audio
                                deleteFileLauncher.launch(
                                    IntentSenderRequest.Builder(pendingIntent.intentSender).build()
                                )
                            } else {
                                // Builds the content URI of the song's MediaStore row from its id,
                                // then deletes it through the content resolver.
                                val uri = ContentUris.withAppendedId(
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    audio.id
                                )
                                requireActivity().contentResolver.delete(uri, null, null)
                                Common.sendBroadcastDelete(requireContext(), audio)
                                updateListAfterDelete(audio)
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), "Delete fail", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
        bottomFragment.show(parentFragmentManager, bottomFragment.tag)
    }

    /**
     * Removes every entry equal to the deleted song from the full track list in place, then hands
     * the list and the current query text to SearchViewModel, so the shown results stay filtered;
     * albums, artists and playlists are not changed.
     */
    private fun updateListAfterDelete(audioModel: AudioModel) {
        val updatedList = listTrack.filter { it != audioModel }
        listTrack.clear()
        listTrack.addAll(updatedList)
        searchViewModel.updateTrackWithFilter(listTrack, binding.edtSearch.text.toString())
    }

    /**
     * The position indexes SearchViewModel's current, possibly filtered, track list, which is what
     * the adapter shows; only that one song is played, as a one-item list starting at index 0.
     */
    internal fun songClick(position: Int) {
        try {
            val list = searchViewModel.listTrack.value
            list?.let {
                // The shuffle preference picks which player call starts the song.
                if (ShPrefUtils.getIsShuffle(requireContext())) {
                    MusicPlayerRemote.playSongSelectedAndShuffle(arrayListOf(list[position]), 0)
                } else {
                    MusicPlayerRemote.playSongSelected(arrayListOf(list[position]), 0)
                }
                // An out-of-range position, such as -1, makes the list access throw, and the empty
                // catch means nothing plays; a null list does nothing.
                Common.showToastAdded(requireActivity(), list = arrayListOf(list[position]))
            }
        } catch (e: Exception) {
        }
    }
}
