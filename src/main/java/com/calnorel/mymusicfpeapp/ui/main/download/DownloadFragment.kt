/*
 * Shows the downloaded tracks held by the activity-wide AppViewModel and lets the user play,
 * queue, favorite, add to a playlist, sort or delete a track. LiveData observers drive the empty
 * state, the song count, the adapter contents and the pull-to-refresh spinner. Row taps go to
 * songClick, and the row menu goes to moreClick, which opens a BottomSheetMore whose listener does
 * the chosen action. A broadcast receiver is registered when the view is created and unregistered
 * when it is destroyed; it redraws the rows when playback changes. Deletion first tries the file
 * itself and falls back to MediaStore, which on Android R and later needs a system confirmation
 * returned through deleteFileLauncher.
 */
package com.calnorel.mymusicfpeapp.ui.main.download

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
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.AudioFile
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.FavoriteAudioFile
import com.calnorel.mymusicfpeapp.databinding.FragmentDownloadBinding
import com.calnorel.mymusicfpeapp.listener.BottomSheetMoreListener
import com.calnorel.mymusicfpeapp.listener.BottomSheetSortListener
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.artist.AudioAdapter
import com.calnorel.mymusicfpeapp.ui.search_online.SearchOnlineActivity
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils
import java.io.File

class DownloadFragment : Fragment() {
    /**
     * Built on first access from the fragment's layoutInflater, which first happens in
     * onCreateView, and then kept for the fragment's lifetime.
     */
    private val binding by lazy { FragmentDownloadBinding.inflate(layoutInflater) }

    /**
     * A row tap hands songClick the row's position in the list, and the row menu hands moreClick
     * the track itself.
     */
    private val adapter = AudioAdapter(songMoreClick = ::moreClick, songClick = ::songClick)

    /**
     * Scoped to the activity, so this list and the favorites are the same instances other screens
     * of the activity see. It is lazy because requireActivity only works once the fragment is
     * attached.
     */
    private val appViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            AppViewModelFactory(requireActivity().application)
        )[AppViewModel::class.java]
    }

    /**
     * Remembers the track sent to the system delete dialog, because the activity result carries no
     * track of its own.
     */
    private var tempAudioToDelete: AudioModel? = null
    /**
     * Registered while the fragment is being constructed, which is early enough for
     * registerForActivityResult. Only RESULT_OK broadcasts the deletion; a cancelled dialog
     * changes nothing.
     */
    private val deleteFileLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            tempAudioToDelete?.let { audio ->
                Common.sendBroadcastDelete(requireContext(), audio)
            }
        }
    }

    /**
     * Any of the three actions triggers a full redraw of every row, and all other actions are
     * ignored.
     */
    private val musicServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "UPDATE_PLAYBACK_STATUS" ||
                intent.action == "UPDATE_NAME_SONG" ||
                intent.action == "ACTION_CLEAR_QUEUE"
            ) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView, so each created view holds exactly one
        // registration.
        requireContext().unregisterReceiver(musicServiceReceiver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding.rcvList.adapter = adapter

        // Pull-to-refresh asks the view model to reload; the spinner is stopped by the observers
        // below, not here.
        binding.layoutRefresh.setOnRefreshListener {
            appViewModel.loadData(requireContext())
        }

        binding.btnSort.setOnClickListener {
            sortClick()
        }

        binding.layoutEmpty.btnSearchAndDownload.setOnClickListener {
            val intent = Intent(requireContext(), SearchOnlineActivity::class.java)
            startActivity(intent)
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        // Shows the scroll-to-top button once the first visible row is past index 0. For example,
        // with row 3 at the top it is visible, and at row 0 it is gone. An empty list reports -1,
        // which also hides it. The cast assumes rcvList uses a LinearLayoutManager.
        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                binding.imageScrollToTop.visibility =
                    if (firstVisibleItemPosition > 0) View.VISIBLE else View.GONE

            }
        })

        binding.imageScrollToTop.setOnClickListener {
            binding.rcvList.smoothScrollToPosition(0)
        }

        // Every emission swaps between the empty layout, which has the search-and-download button,
        // and the list. It then loads the adapter, ends any refresh and sets the count. With 1
        // track the singular plural form is chosen and 1 is also passed as the format argument.
        appViewModel.listTrackDownload.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                Common.visible(binding.layoutEmpty.root)
                Common.gone(binding.viewList)
            } else {
                Common.gone(binding.layoutEmpty.root)
                Common.visible(binding.viewList)
            }

            adapter.updateDataNew(it)
            binding.layoutRefresh.isRefreshing = false

            binding.txtNumberSong.text = resources.getQuantityString(
                R.plurals.song_count,
                it.size,
                it.size
            )
        }

        // Stops the spinner whenever the view model reports that refreshing ended, whether or not
        // a new list was emitted.
        appViewModel.isRefresh.observe(viewLifecycleOwner) {
            if (!it) {
                binding.layoutRefresh.isRefreshing = false
            }
        }

        // Listens for the same three actions that the receiver checks. ContextCompat requires an
        // explicit export flag here.
        ContextCompat.registerReceiver(
            requireContext(),
            musicServiceReceiver,
            IntentFilter().apply {
                addAction("UPDATE_PLAYBACK_STATUS")
                addAction("UPDATE_NAME_SONG")
                addAction("ACTION_CLEAR_QUEUE")
            },
            ContextCompat.RECEIVER_EXPORTED
        )

        return binding.root
    }

    /**
     * Copies the track into a FavoriteAudioFile only to test membership. contains relies on that
     * entity's equals. isFavorite is null if the favorites have not loaded yet.
     */
    fun moreClick(audioModel: AudioModel) {
        val favoriteSong =
            FavoriteAudioFile(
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
        val isFavoriteSong = appViewModel.allFavoriteSongs.value?.contains(favoriteSong)
        val more = BottomSheetMore.newInstance(
            audioModel = audioModel,
            isShowFavorite = true,
            isFavorite = isFavoriteSong
        )
        more.setListener(object : BottomSheetMoreListener {
                override fun onPlayClicked(audio: AudioModel) {
                    // Looks up the track that opened the menu (audioModel, not the callback's
                    // audio) in the current download list and plays from that index.
                    appViewModel.listTrackDownload.value?.indexOf(audioModel)?.let {
                        songClick(it)
                    }
                }

                override fun onPlayNextClicked(audio: AudioModel) {
                    // The remote takes lists, so the single track is wrapped in a one-element
                    // list.
                    val list = arrayListOf<AudioModel>()
                    list.add(audio)
                    MusicPlayerRemote.addPlayNext(list)
                    Common.showToastAdded(requireActivity(), list)
                }

                override fun onAddQueueClicked(audio: AudioModel) {
                    val list = arrayListOf<AudioModel>()
                    list.add(audio)
                    MusicPlayerRemote.addPlayingQueue(list)
                    Common.showToastAdded(requireActivity(), list)
                }

                // Toggles the favorite state based on the current favorites. If they are not
                // loaded yet, the check is null and the track is added.
                override fun onFavoriteClicked(audio: AudioModel) {
                    val favoriteSong =
                        FavoriteAudioFile(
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

                    val isFavoriteSong = appViewModel.allFavoriteSongs.value?.contains(favoriteSong)
                    if (isFavoriteSong == true) {
                        appViewModel.deleteFavoriteSong(audio)
                    } else {
                        appViewModel.addFavoriteSong(audio)
                    }
                }

                // The playlist sheet gets the track as an AudioFile, plus a favorite flag that
                // defaults to false while favorites are unloaded.
                override fun onAddToPlaylistClicked(audio: AudioModel) {
                    val audioFile =
                        AudioFile(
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

                    val favoriteSong =
                        FavoriteAudioFile(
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
                    val isFavoriteSong = appViewModel.allFavoriteSongs.value?.contains(favoriteSong) == true
                    val addPlaylistSheet = BottomSheetAddPlaylist.newInstance(audioFile, isFavoriteSong)
                    addPlaylistSheet.show(parentFragmentManager, addPlaylistSheet.tag)
                }

                // Runs only after the user confirms in the remove dialog. A successful file delete
                // broadcasts at once. Otherwise Android R and later route through a MediaStore
                // delete request, and older versions delete the MediaStore row directly. Any
                // exception only shows a toast.
                override fun onDeleteClicked(audio: AudioModel) {
                    Common.openDialogRemove(requireActivity(), audio) {
                        try {
                            if (File(audio.path).delete()) {
                                Common.sendBroadcastDelete(requireContext(), audio)
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    // Direct deletion is not allowed here, so ask the user to confirm it
                                    val pendingIntent = MediaStore.createDeleteRequest(requireContext().contentResolver,
                                        mutableListOf(AudioLoader.getSongFileUri(audio.id))
                                    )
                                    // Must be set before launch, since the result callback reads
                                    // it to know which track was confirmed.
                                    tempAudioToDelete = audio
                                    deleteFileLauncher.launch(
                                        IntentSenderRequest.Builder(pendingIntent.intentSender).build()
                                    )
                                } else {
                                    // Builds the track's MediaStore content URI from its id, for
                                    // example id 42 becomes EXTERNAL_CONTENT_URI followed by /42.
                                    val uri = ContentUris.withAppendedId(
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                        audio.id
                                    )
                                    // The broadcast below is sent whatever number of rows this
                                    // delete reports.
                                    requireActivity().contentResolver.delete(uri, null, null)
                                    Common.sendBroadcastDelete(requireContext(), audio)
                                }

                            }
                        } catch (ex: Exception) {
                            Toast.makeText(requireContext(), "Delete fail", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }

            })
        more.show(parentFragmentManager, more.tag)
    }

    /**
     * Plays the whole download list starting at position, shuffled when the shuffle preference is
     * on. The toast is given the entire list, not just the tapped track.
     */
    fun songClick(position: Int) {
        appViewModel.listTrackDownload.value?.let {
            if (ShPrefUtils.getIsShuffle(requireContext())) {
                MusicPlayerRemote.playSongSelectedAndShuffle(it, position)
            } else {
                MusicPlayerRemote.playSongSelected(it, position)
            }

            Common.showToastAdded(requireActivity(), it)
        }
    }

    private fun sortClick() {
        // A new sort sheet is created per tap, and its listener forwards the chosen sort type.
        val sort = BottomSheetSort()
        sort.setListener(object : BottomSheetSortListener {
            override fun onSort(typeSort: String) {
                sortListTrack(typeSort)
            }
        })
        sort.show(parentFragmentManager, sort.tag)
    }

    /**
     * The fragment keeps no list of its own, so sorting is left entirely to the view model's
     * state.
     */
    private fun sortListTrack(typeSort: String) {
        appViewModel.sortListTrack(typeSort)
    }
}
