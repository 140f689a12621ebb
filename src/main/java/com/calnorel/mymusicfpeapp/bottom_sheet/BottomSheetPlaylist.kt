/*
 * A bottom sheet of actions for one playlist or for the favorite list. newInstance packs the mode
 * flag, playlist, title and song count into arguments, and onCreate reads them back. onViewCreated
 * then switches icons and labels between favorite and regular mode and connects each button to the
 * listener. The listener must be set through setListener before a tap, or the callback is skipped;
 * every button dismisses the sheet either way.
 */
package com.calnorel.mymusicfpeapp.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.database.PlaylistEntity
import com.calnorel.mymusicfpeapp.databinding.BottomSheetPlaylistBinding
import com.calnorel.mymusicfpeapp.listener.BottomSheetPlaylistListener
import com.calnorel.mymusicfpeapp.utils.Common

class BottomSheetPlaylist : BottomSheetDialogFragment() {

    /**
     * Inflated on first access in onCreateView, so later uses in onViewCreated see the same views.
     */
    private val binding: BottomSheetPlaylistBinding by lazy {
        BottomSheetPlaylistBinding.inflate(layoutInflater)
    }

    private var listener: BottomSheetPlaylistListener? = null
    private var isFavorite : Boolean = false
    /**
     * Holds the parcelled playlist in regular mode, and the marker string in favorite mode once
     * the view exists.
     */
    private var info: Any? = null
    private var title : String = ""
    private var songCount : Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isFavorite = arguments?.getBoolean("IS_FAVORITE") == true
        info = arguments?.getParcelable("AUDIO_MODEL")
        // When KEY_TITLE is absent, toString on the null result gives the text "null".
        title = arguments?.getString("KEY_TITLE").toString()
        // Throws if the sheet has no arguments, so it must be built through newInstance; a missing
        // key gives 0.
        songCount = arguments?.getInt("SONG_COUNT")!!

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFavorite){
            // The favorite list has no playlist entity, so a marker value is handed to the listener
            info = "favorite"
            Common.gone(binding.btnRename)
            binding.imgDelete.setImageResource(R.drawable.ic_clear)
            binding.txtDelete.text = getString(R.string.clear_my_favorite)
            binding.imgPlaylist.setImageResource(R.drawable.img_my_favorite)

        }else{

            Common.visible(binding.btnRename)
            binding.imgDelete.setImageResource(R.drawable.ic_delete)
            binding.txtDelete.text = getString(R.string.delete_from_device)
            binding.imgPlaylist.setImageResource(R.drawable.ic_track)

        }

        binding.txtTitle.text = title
        if (songCount== 0){
            // Zero bypasses the plurals resource and builds the text from the track_ string
            // instead.
            binding.txtNumberSong.text = "0 " + getString(R.string.track_)
        }else{
            // songCount both picks the plural form and fills the format, so 3 selects the form for
            // 3 with 3 substituted.
            binding.txtNumberSong.text = binding.root.context.resources.getQuantityString(R.plurals.song_count,songCount,songCount)
        }


        // Rename and delete pass no data, so the listener must already know which playlist the
        // sheet is for.
        binding.btnRename.setOnClickListener {
            listener?.onRenameClick()
            dismiss()
        }
        binding.btnDelete.setOnClickListener {
            listener?.onDeleteClick()
            dismiss()
        }

        binding.btnPlay.setOnClickListener {
            // When info is null, the play-style buttons only dismiss the sheet.
            info?.let {
                listener?.onPlayClicked(it)
            }
            dismiss()
        }
        binding.btnPlayNext.setOnClickListener {
            info?.let {
                listener?.onPlayNextClicked(it)
            }
            dismiss()
        }

        binding.btnAddQueue.setOnClickListener {
            info?.let {
                listener?.onAddQueueClicked(it)
            }
            dismiss()
        }

        binding.btnAddPlaylist.setOnClickListener {
            info?.let {
                listener?.onAddToPlaylistClicked(it)
            }
            dismiss()
        }

    }

    fun setListener(listener : BottomSheetPlaylistListener){
        this.listener = listener
    }

    companion object {
        fun newInstance(isFavorite: Boolean, info: Any?, title: String, songCount: Int) : BottomSheetPlaylist{
            // Favorite mode stores no parcelable and ignores info.
            if (isFavorite) {
                return BottomSheetPlaylist().apply {
                    val mydata = Bundle()
                    mydata.putBoolean("IS_FAVORITE", isFavorite)
                    mydata.putString("KEY_TITLE", title)
                    mydata.putInt("SONG_COUNT", songCount)
                    arguments = mydata
                }
            }else{
                // A non-null info of any other type throws ClassCastException here, and a null
                // info throws too.
                val playlist = info as PlaylistEntity.PlaylistWithAudioCount
                return BottomSheetPlaylist().apply {
                    val extra = Bundle().apply {
                        putBoolean("IS_FAVORITE", isFavorite)
                        putParcelable("AUDIO_MODEL", playlist)
                        putString("KEY_TITLE", title)
                        putInt("SONG_COUNT", songCount)
                    }
                    arguments = extra
                }
            }
        }
    }
}
