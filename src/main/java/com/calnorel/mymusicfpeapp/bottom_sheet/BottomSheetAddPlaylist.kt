/*
 * Shows a bottom sheet where one song can be added to or removed from user playlists and marked or
 * unmarked as a favorite. The song and its starting favorite flag arrive through fragment
 * arguments set by newInstance and are read in onCreate. The playlists observer records which
 * playlists already hold the song, and it gives the adapter both the full list and that starting
 * selection. Nothing is written while the user toggles rows or the favorite button. Done compares
 * the final choices with the starting ones and sends only the differences to AppViewModel.
 */
package com.calnorel.mymusicfpeapp.bottom_sheet

import android.content.Intent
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
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.utils.Common

class BottomSheetAddPlaylist : BottomSheetDialogFragment() {
    private val binding by lazy { BottomSheetAddPlaylistBinding.inflate(layoutInflater) }
    private val adapter = PlaylistAdapter()
    /**
     * Assigned in onCreate, before any view code runs. Every click handler and observer below
     * reads it.
     */
    private lateinit var audioModel: PlaylistEntity.AudioFile
    private val appViewModel: AppViewModel by activityViewModels {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }
    /**
     * The playlists that held the song when the data last loaded. Done compares the adapter's
     * selection against this list to find additions and removals.
     */
    private val listContain = arrayListOf<PlaylistEntity.PlaylistWithAudioFiles>()
    /**
     * isFav is the favorite state the user is editing. isFavorite is the value passed in, and Done
     * compares the two to decide whether a database write is needed.
     */
    private var isFav = false
    private var isFavorite: Boolean? = null


    override fun onStart() {
        super.onStart()
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // Every step is a safe call, so if the dialog is not a BottomSheetDialog or the sheet view
        // is missing, the sheet keeps its default state.
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        behavior?.state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when the arguments or this key are missing, so the fragment must be built
        // through newInstance.
        audioModel = arguments?.getParcelable<PlaylistEntity.AudioFile>("AUDIO_MODEL")!!
        isFavorite = arguments?.getBoolean("IS_FAVORITE")
        isFav = isFavorite == true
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

        // Cấu hình RecyclerView
        binding.rcvPlaylist.adapter = adapter


        // Xử lý sự kiện
        binding.btnCancel.setOnClickListener { dismiss() }


        // Example: the song is in playlists A and B, and the user untoggles B and toggles C. The
        // selection becomes {A, C}, so the song is added to C and removed from B, and A is left
        // alone.
        binding.btnDone.setOnClickListener {
            // xóa bài hát đã gỡ khỏi playlist
            val listRemove = mutableListOf<Long>()
            val listSelected = arrayListOf<PlaylistEntity.PlaylistWithAudioFiles>()
            // Copies the adapter's live list so the diff works on a fixed snapshot.
            listSelected.addAll(adapter.getListSelected())
            listSelected.forEach { value ->
                if (!listContain.contains(value)) {
                    appViewModel.addAudioToPlaylist(
                        value.playlist.playlistId, //playlist_id
                        audioModel
                    )
                }
            }
            // Any playlist that held the song at load time and is no longer selected gets its id
            // collected for removal.
            listContain.forEach { value ->
                if (!listSelected.contains(value)) {
                    listRemove.add(value.playlist.playlistId)
                }
            }
            listRemove.forEach { value ->
                appViewModel.removeAudioFromPlaylist(value, audioModel.audioFileId)
            }

            val intent = Intent()
            intent.action = "UPDATE_LIST_PLAYLIST"
            requireActivity().sendBroadcast(intent)

            // Writes only when the toggle ends up different from its starting value. Toggling
            // twice therefore leaves the favorites untouched.
            if (isFav != isFavorite) {
                // The favorite calls take AudioModel, so the playlist audio entity is copied into
                // one field by field.
                val audioModelDb = AudioModel(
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
                if (isFav) {
                    appViewModel.addFavoriteSong(audioModelDb)
                } else {
                    appViewModel.deleteFavoriteSong(audioModelDb)
                }
            }
            LogEventLibs.logAddToPlaylist()
            dismiss()
        }

        // This path adds the song straight to the new playlist and then dismisses. Any toggles
        // still pending in the list are not applied.
        binding.btnCreatePlaylist.setOnClickListener {
            Common.showDialogCreate(requireActivity(), appViewModel) {
                appViewModel.addPlaylistAndAddAudioToPlaylist(
                    it, arrayListOf(
                        audioModel
                    )
                )
                LogEventLibs.logCreatePlaylist("")
                LogEventLibs.logAddToPlaylist()
                dismiss()
            }
        }


        // The starting icon follows the favorite flag passed in. After this, the click handler
        // keeps the icon and isFav in step.
        if (isFav) {
            binding.icFav.setImageResource(R.drawable.ic_tick_circle)
        } else {
            binding.icFav.setImageResource(R.drawable.ic_add)
        }
        binding.btnFav.setOnClickListener {
            if (isFav) {
                isFav = false
                binding.icFav.setImageResource(R.drawable.ic_add)
            } else {
                isFav = true
                binding.icFav.setImageResource(R.drawable.ic_tick_circle)
            }
        }

        // These calls start the loads. The results arrive through the LiveData that initObserve
        // subscribes to, scoped to the view lifecycle.
        appViewModel.getAllPlaylistsWithAudios()
        appViewModel.getAllPlaylistsWithAudioCount()
        initObserve()
    }

    private fun initObserve() {
        appViewModel.allFavoriteSongs.observe(viewLifecycleOwner) { list ->
            if (list.size == 0) {
                // For an empty list the text is built from the zero-count string, not from the
                // plural resource.
                binding.txtNumberSong.text = "0 " + getString(R.string.track_)
            } else {
                binding.txtNumberSong.text =
                    binding.root.context.resources.getQuantityString(
                        R.plurals.song_count, list.size, list.size
                    )
            }
        }
        // mark the playlists that already contain this song as selected
        appViewModel.playlistsWithAudios.observe(viewLifecycleOwner) { value ->
            listContain.clear()
            value.forEach { audioByPlaylist ->
                val listAudioByPlaylist = audioByPlaylist.audioFiles
                // Membership depends on AudioFile equality. The matching playlists become the
                // starting selection.
                if (listAudioByPlaylist.contains(audioModel)) {
                    listContain.add(audioByPlaylist)
                }
            }
            // The adapter copies listContain into its own list, so toggling rows never changes
            // listContain, and the Done diff depends on that.
            adapter.updateData(value, listContain)
        }
    }

    /**
     * The keys written here must match the ones read in onCreate.
     */
    companion object {
        fun newInstance(audioModel: PlaylistEntity.AudioFile, isFavorite: Boolean) =
            BottomSheetAddPlaylist().apply {
                arguments = Bundle().apply {
                    putParcelable("AUDIO_MODEL", audioModel)
                    putBoolean("IS_FAVORITE", isFavorite)
                }
            }
    }

    class PlaylistAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val listData = arrayListOf<PlaylistEntity.PlaylistWithAudioFiles>()
        private val listDataSelected = arrayListOf<PlaylistEntity.PlaylistWithAudioFiles>()
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val binding = ItemAddPlaylistBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return PlaylistViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return listData.size
        }

        /**
         * Replaces both the rows and the selection, then redraws everything. Each new emission
         * from the observer therefore resets any toggles the user has not yet saved.
         */
        fun updateData(
            list: List<PlaylistEntity.PlaylistWithAudioFiles>,
            listSelected: List<PlaylistEntity.PlaylistWithAudioFiles>
        ) {
            listData.clear()
            listData.addAll(list)
            listDataSelected.clear()
            listDataSelected.addAll(listSelected)
            notifyDataSetChanged()
        }

        /**
         * Returns the adapter's own mutable list rather than a copy. Done copies it before using
         * it.
         */
        fun getListSelected() = listDataSelected
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is PlaylistViewHolder) {
                holder.setData(position)
            }
        }

        inner class PlaylistViewHolder(private val binding: ItemAddPlaylistBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun setData(position: Int) {
                val value = listData[position]
                binding.txtNamePlaylist.text = value.playlist.name

                val count = value.audioFiles.size
                if (count == 0) {
                    binding.txtNumberSong.text =
                        "0 " + binding.root.resources.getString(R.string.track_)
                } else {
                    binding.txtNumberSong.text =
                        binding.root.resources.getQuantityString(
                            R.plurals.song_count, count, count
                        )
                }
                // A tick marks a selected playlist and a plus marks one that is not selected.
                if(listDataSelected.contains(value)){
                    binding.btnMore.setImageResource(R.drawable.ic_tick_circle)
                }else{
                    binding.btnMore.setImageResource(R.drawable.ic_add)
                }
                // Toggles this playlist in the selection, then rebinds the row. The rebind redraws
                // the icon from listDataSelected.
                binding.root.setOnClickListener {
                    if (listDataSelected.contains(value)){
                        listDataSelected.remove(value)
                    }else{
                        binding.btnMore.setImageResource(R.drawable.ic_add)
                        listDataSelected.add(value)
                    }
                    notifyItemChanged(position)
                }
            }
        }
    }
}
