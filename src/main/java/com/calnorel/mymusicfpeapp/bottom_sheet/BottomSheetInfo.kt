/*
 * Shows a read-only bottom sheet with the details of a single AudioModel passed in through the
 * arguments. newInstance stores the model, and onCreate reads it into audioModel before
 * onViewCreated fills the text fields. The duration is formatted by AudioLoader, and the genre and
 * file size come from Common helpers.
 */
package com.calnorel.mymusicfpeapp.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calnorel.mymusicfpeapp.databinding.BottomSheetInfoBinding
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common.getAudioFileSize
import com.calnorel.mymusicfpeapp.utils.Common.getGenreForAudioFile

class BottomSheetInfo : BottomSheetDialogFragment() {
    private val binding by lazy { BottomSheetInfoBinding.inflate(layoutInflater) }

    companion object {
        fun newInstance(audioModel: AudioModel): BottomSheetInfo {
            return BottomSheetInfo().apply {
                arguments = Bundle().apply {
                    putParcelable("AUDIO_MODEL", audioModel)
                }
            }
        }
    }

    /**
     * It must be assigned in onCreate before onViewCreated reads it, or access throws.
     */
    private lateinit var audioModel: AudioModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without the argument that newInstance
        // supplies.
        audioModel = arguments?.getParcelable("AUDIO_MODEL")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txtTitle.text = audioModel.title
        binding.txtArtist.text = audioModel.artist
        binding.txtAlbum.text = audioModel.album
        binding.txtPath.text = audioModel.path
        binding.txtDuration.text = AudioLoader.longToStringDuration(audioModel.duration)
        // With no attached context the genre lookup is skipped and the field gets null text.
        binding.txtGenres.text = context?.getGenreForAudioFile(audioModel.id)
        // The size is only looked up when the model has a path, and otherwise the field gets null
        // text.
        binding.txtSize.text = audioModel.path?.let { getAudioFileSize(it) }

    }


}
