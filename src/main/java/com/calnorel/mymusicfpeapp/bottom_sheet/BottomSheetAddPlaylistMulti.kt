/*
 * Shows a bottom sheet that adds a batch of audio files, passed in through the fragment arguments,
 * either to an existing playlist or to a new one. newInstance packs the list into a Bundle, and
 * onCreate copies it into listAudioModel. onViewCreated attaches the nested adapter, asks the
 * activity-scoped AppViewModel to load playlists and starts observing. Each playlistsWithAudios
 * emission rebuilds the adapter's rows. Tapping a row adds only the tracks that playlist lacks,
 * shows a count toast and dismisses, while the create button opens a name dialog and hands the
 * whole list to the view model.
 */
package com.calnorel.mymusicfpeapp.bottom_sheet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.logeventlib.LogEventLibs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.database.PlaylistEntity
import com.calnorel.mymusicfpeapp.databinding.BottomSheetAddPlaylistBinding
import com.calnorel.mymusicfpeapp.databinding.ItemAddPlaylistBinding
import com.calnorel.mymusicfpeapp.utils.Common.gone
import com.calnorel.mymusicfpeapp.utils.Common.showDialogCreate
import com.calnorel.mymusicfpeapp.utils.Common.showToastAddedCustom

class BottomSheetAddPlaylistMulti : BottomSheetDialogFragment() {
    /**
     * Inflated on first access, which happens in onCreateView, and then reused by every later
     * binding reference in this fragment.
     */
    private val binding by lazy { BottomSheetAddPlaylistBinding.inflate(layoutInflater) }

    companion object {
        fun newInstance(listAudioModel: ArrayList<PlaylistEntity.AudioFile>): BottomSheetAddPlaylistMulti {
            return BottomSheetAddPlaylistMulti().apply {
                arguments = Bundle().apply {
                    // The key must match the one read back in onCreate.
                    putParcelableArrayList("AUDIO_MODEL", listAudioModel)
                }
            }
        }
    }

    /**
     * Filled in onCreate, and then read by both the row-tap callback and the create-playlist
     * action.
     */
    private val listAudioModel = ArrayList<PlaylistEntity.AudioFile>()
    /**
     * The lambda captures this fragment, so appViewModel and listAudioModel are only resolved when
     * a row is tapped. For example, with 5 selected tracks of which 2 are already in the playlist,
     * 3 add calls run and the toast reports 3.
     */
    private val adapter = PlaylistMultiAdapter { playlistWithAudioFiles ->

        // Only add tracks the playlist doesn't already contain
        var count = 0
        for (audio in listAudioModel) {
            // The duplicate check depends on AudioFile's equality and compares against the
            // playlist contents as last emitted by the view model.
            if (!playlistWithAudioFiles.audioFiles.contains(audio)) {
                appViewModel.addAudioToPlaylist(playlistWithAudioFiles.playlist.playlistId, audio)
                count++
            }
        }
        requireActivity().showToastAddedCustom("${getString(R.string.added)} $count ${getString(R.string.tracks_to_playlist)}")
        LogEventLibs.logAddToPlaylist()
        dismiss()
    }

    /**
     * The view model is scoped to the host activity, so it is shared with other screens of that
     * activity.
     */
    private val appViewModel: AppViewModel by activityViewModels {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without the list argument that newInstance
        // supplies.
        listAudioModel.addAll(arguments?.getParcelableArrayList<PlaylistEntity.AudioFile>("AUDIO_MODEL")!!)
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let {
                // The sheet is forced fully expanded so the playlist list opens at full height
                // instead of the default peek height.
                val sheetBehavior = BottomSheetBehavior.from(it)
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rcvPlaylist.adapter = adapter
        // The layout is shared with other add-to-playlist sheets, so these views are hidden for
        // the multi-track case.
        binding.viewBottom.gone()
        binding.btnFav.gone()
        binding.btnCreatePlaylist.setOnClickListener {
            requireActivity().showDialogCreate(appViewModel) { playlistName ->
                appViewModel.addPlaylistAndAddAudioToPlaylist(playlistName, listAudioModel)
                LogEventLibs.logCreatePlaylist("")
                LogEventLibs.logAddToPlaylist()
                dismiss()
            }
        }


        // Both loads are requested before initObserve registers observers, and the results arrive
        // later through LiveData.
        appViewModel.getAllPlaylistsWithAudios()
        appViewModel.getAllPlaylistsWithAudioCount()
        initObserve()
    }

    private fun initObserve() {
        appViewModel.allFavoriteSongs.observe(viewLifecycleOwner) {
            val tracks = it.size
            // Zero tracks uses a fixed "0" label, while any other count uses the plural resource.
            if (tracks == 0)
                binding.txtNumberSong.text = "0 ${getString(R.string.track_)}"
            else
                binding.txtNumberSong.text = binding.root.context.resources.getQuantityString(
                    R.plurals.song_count,
                    tracks,
                    tracks
                )
        }
        appViewModel.playlistsWithAudios.observe(viewLifecycleOwner) {
            // The !! assumes the view model never emits null.
            adapter.updateData(it!!)
        }
    }

    /**
     * Each row shows a playlist's name and track count, and a tap on a row passes that playlist
     * back through playlistClick.
     */
    class PlaylistMultiAdapter(private val playlistClick: (PlaylistEntity.PlaylistWithAudioFiles) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val listData = ArrayList<PlaylistEntity.PlaylistWithAudioFiles>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return PlaylistViewHolder(
                ItemAddPlaylistBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }

        override fun getItemCount(): Int = listData.size

        @SuppressLint("NotifyDataSetChanged")
        fun updateData(list: List<PlaylistEntity.PlaylistWithAudioFiles>) {
            listData.clear()
            listData.addAll(list)
            notifyDataSetChanged()
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is PlaylistViewHolder) {
                holder.setData(position)
            }
        }

        inner class PlaylistViewHolder(private val binding: ItemAddPlaylistBinding) :
            RecyclerView.ViewHolder(binding.root) {
            @SuppressLint("SetTextI18n")
            fun setData(position: Int) {
                // Captured per bind, so the click listener passes the playlist shown at this
                // position when the row was last bound.
                val data = listData[position]
                binding.txtNamePlaylist.text = data.playlist.name
                val tracks = data.audioFiles.size
                if (tracks == 0)
                    binding.txtNumberSong.text =
                        "0 ${binding.root.resources.getString(R.string.track_)}"
                else
                    binding.txtNumberSong.text =
                        binding.root.resources.getQuantityString(
                            R.plurals.song_count,
                            tracks,
                            tracks
                        )
                // The row's trailing button shows an add icon instead of the image the item layout
                // otherwise displays.
                binding.btnMore.setImageResource(R.drawable.ic_add)
                binding.root.setOnClickListener {
                    playlistClick.invoke(data)
                }

            }
        }
    }


}
