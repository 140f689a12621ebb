/*
 * Shows a bottom sheet of actions for one AudioModel. newInstance packs the track and the display
 * flags into the fragment arguments, onCreate reads them back into fields, and onViewCreated fills
 * the header and wires each button. Most buttons pass the track to the BottomSheetMoreListener and
 * then dismiss, while share and favorite keep the sheet open. The listener is held only in a field
 * and not in the arguments, so callers must call setListener on the instance they show.
 */
package com.calnorel.mymusicfpeapp.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.BottomSheetMoreBinding
import com.calnorel.mymusicfpeapp.listener.BottomSheetMoreListener
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.Common.gone
import com.calnorel.mymusicfpeapp.utils.Common.visible

class BottomSheetMore : BottomSheetDialogFragment() {
    /**
     * This field is lateinit. It is set only in onCreate when arguments exist, and onViewCreated
     * and the click handlers read it, so the sheet must be built through newInstance.
     */
    private lateinit var audioFile: AudioModel
    private var isShowFavorite: Boolean = false
    private var isFavorite: Boolean? = null
    private var isShowRemoveFromPlaylist: Boolean? = false
    private var listener: BottomSheetMoreListener? = null
    private val binding by lazy { BottomSheetMoreBinding.inflate(layoutInflater) }
    /**
     * At construction this copies isFavorite's initial null, and onCreate reassigns it after
     * reading the arguments. The favorite button toggles this copy, so isFavorite keeps the value
     * that was passed in.
     */
    private var isFav = isFavorite

    companion object {
        fun newInstance(
            audioModel: AudioModel,
            isShowFavorite: Boolean,
            isFavorite: Boolean?,
            isShowRemoveFromPlaylist: Boolean? = false
        ): BottomSheetMore {
            return BottomSheetMore().apply {
                arguments = Bundle().apply {
                    putParcelable("AUDIO_MODEL", audioModel)
                    putBoolean("IS_SHOW_FAVORITE", isShowFavorite)
                    // Bundle booleans cannot hold null, so a null flag is stored as false.
                    putBoolean("IS_FAVORITE", isFavorite == true)
                    putBoolean("IS_SHOW_REMOVE_FROM_PLAYLIST", isShowRemoveFromPlaylist == true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast throws if the key holds no AudioModel.
            audioFile = it.getParcelable("AUDIO_MODEL") as AudioModel
            isShowFavorite = it.getBoolean("IS_SHOW_FAVORITE")
            isFavorite = it.getBoolean("IS_FAVORITE")
            isFav = isFavorite
            isShowRemoveFromPlaylist = it.getBoolean("IS_SHOW_REMOVE_FROM_PLAYLIST")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txtTitle.text = audioFile.title
        binding.txtArtist.text = audioFile.artist
        binding.txtDuration.text = AudioLoader.longToStringDuration(audioFile.duration)
        binding.btnInfo.setOnClickListener {
            val bottomSheet = BottomSheetInfo.newInstance(audioFile)
            bottomSheet.show(parentFragmentManager, bottomSheet.tag)
            // The info sheet is shown on the same manager that hosts this sheet, and this one is
            // then dismissed so only the info sheet stays open.
            dismiss()
        }
        binding.btnDelete.setOnClickListener {
            listener?.onDeleteClicked(audioFile)
            dismiss()
        }
        binding.btnShare.setOnClickListener {
            // If the path is null, the URI lookup is skipped. A null path and a null URI both end
            // in the "fail" toast, and the sheet stays open either way.
            val audio = audioFile.path?.let { filePath ->
                Common.getAudioFileUri(requireContext(), filePath)
            }
            if (audio != null) {
                Common.shareAudioFile(requireContext(), audio)
            } else {
                Toast.makeText(requireContext(), "fail", Toast.LENGTH_SHORT).show()
            }
        }
        binding.btnPlay.setOnClickListener {
            listener?.onPlayClicked(audioFile)
            dismiss()
        }
        binding.btnPlayNext.setOnClickListener {
            listener?.onPlayNextClicked(audioFile)
            dismiss()
        }
        binding.btnAddQueue.setOnClickListener {
            listener?.onAddQueueClicked(audioFile)
            dismiss()
        }
        binding.btnAddPlaylist.setOnClickListener {
            listener?.onAddToPlaylistClicked(audioFile)
            dismiss()
        }
        binding.btnRemoveFromPlaylist.setOnClickListener {
            listener?.onRemoveFromPlaylistClicked(audioFile)
            dismiss()
        }

        // The icon shows the state that was passed in. It is set even if the button is hidden just
        // below.
        if (isFav == true) {
            binding.btnFavorite.setImageResource(R.drawable.ic_fav_more)
        } else {
            binding.btnFavorite.setImageResource(R.drawable.ic_unfav_more)
        }
        if (!isShowFavorite) {
            binding.btnFavorite.gone()
        }
        // The stroke divider is shown or hidden together with the remove button.
        if (isShowRemoveFromPlaylist == true) {
            binding.btnRemoveFromPlaylist.visible()
            binding.strokeRemove.visible()
        } else {
            binding.btnRemoveFromPlaylist.gone()
            binding.strokeRemove.gone()
        }
        // A tap flips only the local isFav and the icon, and the sheet stays open, so repeated
        // taps alternate. Each tap passes the same track to the listener, which is never told the
        // new state.
        binding.btnFavorite.setOnClickListener {
            if (isFav == true) {
                isFav = false
                binding.btnFavorite.setImageResource(R.drawable.ic_unfav_more)
            } else {
                isFav = true
                binding.btnFavorite.setImageResource(R.drawable.ic_fav_more)
            }
            listener?.onFavoriteClicked(audioFile)
        }
    }

    fun setListener(listener: BottomSheetMoreListener) {
        this.listener = listener
    }
}
