/*
 * Shows the activity-wide track list and lets the user play, shuffle, sort, search, and act on
 * single tracks through bottom sheets. Data flows from the LiveData of the activity-scoped
 * AppViewModel into TrackAdapter. The adapter's callbacks are passed in as function references and
 * land in this fragment's click methods. Deletion may go through a system consent dialog, with the
 * track parked in tempAudioToDelete until the result returns. A broadcast receiver is registered
 * in onViewCreated and unregistered in onDestroyView, and it redraws the list when playback
 * changes.
 */
package com.calnorel.mymusicfpeapp.ui.main.track

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.AppViewModelFactory
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetAddPlaylist
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetMore
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetSort
import com.calnorel.mymusicfpeapp.database.PlaylistEntity
import com.calnorel.mymusicfpeapp.databinding.FragmentTrackBinding
import com.calnorel.mymusicfpeapp.listener.BottomSheetMoreListener
import com.calnorel.mymusicfpeapp.listener.BottomSheetSortListener
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.search_online.SearchOnlineActivity
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils
import java.io.File
import kotlin.random.Random

class TrackFragment : Fragment() {
    /**
     * Holds the track between launching the Android 11+ delete request and its result; only that
     * branch of onDeleteClicked sets it.
     */
    private var tempAudioToDelete: AudioModel? = null

    /**
     * Registered at construction because the Activity Result API needs launchers registered before
     * the fragment starts. On RESULT_OK the parked track is broadcast as deleted; a cancelled
     * dialog does nothing.
     */
    private val deleteFileLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            tempAudioToDelete?.let { Common.sendBroadcastDelete(requireContext(), it) }
        }
    }

    /**
     * Inflated once with the fragment's own inflater and no parent; lazy returns this same binding
     * on every later onCreateView call.
     */
    private val binding: FragmentTrackBinding by lazy {
        FragmentTrackBinding.inflate(layoutInflater)
    }

    private val trackViewModel:TrackViewModel by lazy {
        ViewModelProvider(this)[TrackViewModel::class.java]

    }

    /**
     * Scoped to the activity, so the track list and favorites are shared with other fragments of
     * the same activity; the factory supplies the Application.
     */
    private val appViewModel by lazy {
        ViewModelProvider(requireActivity(),AppViewModelFactory(requireActivity().application))[AppViewModel::class.java]
    }

    /**
     * The six references must follow the order of TrackAdapter's constructor parameters, because
     * each one is matched by position.
     */
    private val adapter: TrackAdapter =  TrackAdapter(::clickMore,::sortClick,::songClick,::playClick,::shuffleClick,::searchClick)

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(musicServiceReceiver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        binding.rcvList.adapter = adapter

        // The spinner is stopped later, either by the listTrack observer when a list arrives or by
        // isRefresh turning false.
        binding.layoutRefresh.setOnRefreshListener {
            appViewModel.loadData(requireContext())
        }

        binding.layoutEmpty.btnSearchAndDownload.setOnClickListener {
            val intent = Intent(requireContext(),SearchOnlineActivity::class.java)
            startActivity(intent)
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Assumes the RecyclerView uses a LinearLayoutManager; any other manager makes
                // this cast throw.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Kiểm tra nếu người dùng đã kéo xuống
                if (firstVisibleItemPosition > 0) {
                    // Any first visible index past the top shows the button, e.g. position 3 shows
                    // it and position 0 hides it.
                    binding.imageScrollToTop.visibility = View.VISIBLE
                } else {
                    binding.imageScrollToTop.visibility = View.GONE
                }
            }
        })

        binding.imageScrollToTop.setOnClickListener {
            binding.rcvList.smoothScrollToPosition(0)
        }

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed. An empty list
        // swaps in the empty layout with its search-and-download button. Every emission also ends
        // the refresh spinner.
        appViewModel.listTrack.observe(viewLifecycleOwner){
            if (it.isEmpty()){
                Common.gone(binding.rcvList)
                Common.visible(binding.layoutEmpty.root)
            }else{
                Common.visible(binding.rcvList)
                Common.gone(binding.layoutEmpty.root)
            }
            adapter.updateData(it)
            binding.layoutRefresh.isRefreshing = false
        }

        appViewModel.allFavoriteSongs.observe(viewLifecycleOwner){
        }

        // Covers a refresh that ends without a new list being emitted.
        appViewModel.isRefresh.observe(viewLifecycleOwner){
            if (!it)
                binding.layoutRefresh.isRefreshing = false
        }

        return binding.root
    }

    private fun showBottomSheetMore(audioModel: AudioModel) {
        // Copies the track into a FavoriteAudioFile so that contains can compare it with the
        // stored favorites; the result depends on how FavoriteAudioFile defines equals over these
        // fields.
        val dataModel = PlaylistEntity.FavoriteAudioFile(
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

        // Stays null when favorites have not loaded yet, and is passed on as-is.
        val isInFavorite = appViewModel.allFavoriteSongs.value?.contains(dataModel)
        val bottomSheetFragment =
            BottomSheetMore.newInstance(audioModel, true, isInFavorite)
        bottomSheetFragment.setListener(object : BottomSheetMoreListener {
            override fun onPlayClicked(audio: AudioModel) {
                // Uses the outer audioModel rather than the callback's parameter and finds its
                // index by equality in the current list; if the track is not found, indexOf gives
                // -1 and that value goes to songClick.
                appViewModel.listTrack.value?.let { songClick(it.indexOf(audioModel)) }
            }

            override fun onPlayNextClicked(audioModel: AudioModel) {
                val listAudio = arrayListOf<AudioModel>()
                listAudio.add(audioModel)
                // The remote takes lists, so the single track is wrapped in a one-item list, and
                // the toast reports that list.
                MusicPlayerRemote.addPlayNext(listAudio)
                Common.showToastAdded(requireActivity(),listAudio)
            }

            override fun onAddQueueClicked(audioModel: AudioModel) {
                val listAudio = arrayListOf<AudioModel>()
                listAudio.add(audioModel)
                MusicPlayerRemote.addPlayingQueue(listAudio)
                Common.showToastAdded(requireActivity(),listAudio)
            }

            override fun onFavoriteClicked(audioModel: AudioModel) {
                val dataModelTmp = PlaylistEntity.FavoriteAudioFile(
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
                // If favorites are not loaded, the track counts as not favorite, so the toggle
                // adds it.
                val isAlreadyFavorite = appViewModel.allFavoriteSongs.value?.contains(dataModelTmp) ?: false
                if (isAlreadyFavorite) {
                    appViewModel.deleteFavoriteSong(audioModel)
                } else {
                    appViewModel.addFavoriteSong(audioModel)
                }
            }

            override fun onAddToPlaylistClicked(audioModel: AudioModel) {
                // The playlist sheet gets the track as an AudioFile keyed by audioFileId, together
                // with its current favorite flag.
                val currentAudio = PlaylistEntity.AudioFile(
                    audioFileId = audioModel.id,
                    title = audioModel.title,
                    artist = audioModel.artist,
                    dateAdded = audioModel.dateAdded,
                    dateModified = audioModel.dateModified,
                    album = audioModel.album,
                    duration = audioModel.duration,
                    path = audioModel.path,
                    displayName = audioModel.displayName
                )
                val dataModelTmp = PlaylistEntity.FavoriteAudioFile(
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
                val isFavorite: Boolean = appViewModel.allFavoriteSongs.value?.contains(dataModelTmp) ?: false
                val bottomSheetAddPlaylist = BottomSheetAddPlaylist.newInstance(currentAudio, isFavorite)
                bottomSheetAddPlaylist.show(parentFragmentManager,bottomSheetAddPlaylist.tag)

            }

            override fun onDeleteClicked(audioModel: AudioModel) {
                Common.openDialogRemove(requireActivity(), audioModel) {
                    try {
                        val fileDelete = File(audioModel.path)
                        // File.delete reports failure by returning false rather than throwing,
                        // which sends the code to the MediaStore routes below.
                        val success = fileDelete.delete()
                        if (success) {
                            Common.sendBroadcastDelete(requireContext(), audioModel)
                        } else {
                            // Xử lý cho Android 11+ (API >= 30)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val uri = AudioLoader.getSongFileUri(audioModel.id)
                                // On API 30+ deletion needs user consent. The broadcast is
                                // therefore deferred to deleteFileLauncher, and tempAudioToDelete
                                // is set before launching so the callback can read it.
                                val pendingIntent = MediaStore.createDeleteRequest(requireContext().contentResolver, mutableListOf(uri))
                                tempAudioToDelete = audioModel
                                deleteFileLauncher.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
                            } else {
                                // Android 10 trở xuống
                                val uri = ContentUris.withAppendedId(
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    audioModel.id
                                )
                                // Deletes straight through the content resolver on older versions
                                // and broadcasts at once; a SecurityException thrown here ends in
                                // the catch below.
                                requireActivity().contentResolver.delete(uri, null, null)
                                Common.sendBroadcastDelete(requireContext(), audioModel)
                            }
                        }
                    } catch (e: Exception) {
                        // Catches failure anywhere in the block, including building or launching
                        // the consent request.
                        Toast.makeText(requireContext(), "Delete fail", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
        bottomSheetFragment.show(parentFragmentManager, bottomSheetFragment.tag)

    }



     /**
      * The sort type string chosen in the sheet goes to sortListTrack, which hands it to the
      * activity-scoped view model.
      */
     fun sortClick() {
        val dialogSort = BottomSheetSort()
        dialogSort.setListener(object : BottomSheetSortListener{
            override fun onSort(typeSort: String) {
            sortListTrack(typeSort)
            }

        })
        dialogSort.show(parentFragmentManager,dialogSort.tag)
    }

     /**
      * Reads the shuffle preference on every tap. The whole current list is handed to the remote
      * with the tapped index as the start, and the toast reports the whole list.
      */
     fun songClick(position: Int) {
        appViewModel.listTrack.value?.let {
            val isShuffle = ShPrefUtils.getIsShuffle(requireContext())
            if (isShuffle) MusicPlayerRemote.playSongSelectedAndShuffle(it, position)
            else MusicPlayerRemote.playSongSelected(it, position)
            Common.showToastAdded(requireActivity(),it)
        }
    }

     fun playClick() {
        // Resets the stored shuffle flag, so later song taps also play in order; playback starts
        // at index 0.
        ShPrefUtils.setIsShuffle(requireContext(),false)
        appViewModel.listTrack.value?.let {  MusicPlayerRemote.playSongSelected(it,0) }
    }

     fun shuffleClick() {
        // Stores shuffle as on, so later song taps keep shuffling.
        ShPrefUtils.setIsShuffle(requireContext(),true)
        appViewModel.listTrack.value?.let {
            // The upper bound is exclusive, so with 5 tracks the start index is one of 0 to 4.
            MusicPlayerRemote.playSongSelectedAndShuffle(it, Random.nextInt(0,it.size))
        }
    }

    fun searchClick(){
        // Acts only when hosted by MainActivity; under any other activity the tap does nothing.
        if (activity is MainActivity){
            (activity as MainActivity).showFragmentSearch()
        }
    }

    private fun sortListTrack(typeSort : String){
        appViewModel.sortListTrack(typeSort)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touching the root or the list hides the keyboard and makes the root focusable, so focus
        // can leave a text field. Returning false leaves the touch unconsumed, so scrolling and
        // clicks still work.
        binding.root.setOnTouchListener { _, _ ->
            hideKeyboard()
            binding.root.isFocusable = true
            binding.root.isFocusableInTouchMode = true
            return@setOnTouchListener false
        }
        binding.rcvList.setOnTouchListener { _, _ ->
            hideKeyboard()
            binding.root.isFocusable = true
            binding.root.isFocusableInTouchMode = true
            return@setOnTouchListener false
        }
        // All three actions get the same handling in musicServiceReceiver.
        val intentFilter = IntentFilter().apply {
            addAction("UPDATE_PLAYBACK_STATUS")
            addAction("UPDATE_NAME_SONG")
            addAction("ACTION_CLEAR_QUEUE")
        }

        // ContextCompat applies the export flag on the API levels that require one. Each view
        // lifetime registers once here and unregisters once in onDestroyView.
        ContextCompat.registerReceiver(
            requireContext(),
            musicServiceReceiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    fun clickMore(audioModel: AudioModel){
        showBottomSheetMore(audioModel)
    }

    /**
     * Built during construction, so it exists before onViewCreated registers it. Any of the three
     * actions rebinds the whole list, with no per-item change.
     */
    private val musicServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "UPDATE_PLAYBACK_STATUS" -> {
                    adapter.notifyDataSetChanged()
                }
                "UPDATE_NAME_SONG" -> {
                    adapter.notifyDataSetChanged()
                }
                "ACTION_CLEAR_QUEUE" -> {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
    private fun hideKeyboard() {
        try {
            // If activity is null, the cast of null fails and the empty catch swallows it, as it
            // does any failure to hide the keyboard.
            val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow((activity?.currentFocus?.windowToken), 0)
        } catch (_: Exception) {
        }
    }

}
