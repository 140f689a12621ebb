/*
 * Reuses the more-actions layout for a whole artist or album. newInstance stores the item under
 * "AUDIO_MODEL" with an IS_FROM_ARTIST flag, onCreate reads both into untyped fields, and
 * onViewCreated casts info according to that flag. Controls that apply only to single tracks are
 * hidden, and the header shows the name and a song count. The four play and queue buttons pass the
 * item to BottomSheetArtistListener and then dismiss, so setListener must be called on the shown
 * instance.
 */
package com.calnorel.mymusicfpeapp.bottom_sheet

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.BottomSheetMoreBinding
import com.calnorel.mymusicfpeapp.listener.BottomSheetArtistListener
import com.calnorel.mymusicfpeapp.model.AlbumWithAudioModel
import com.calnorel.mymusicfpeapp.model.ArtistWithAudioModel
import com.calnorel.mymusicfpeapp.utils.Common.gone

class BottomSheetMoreArtist : BottomSheetDialogFragment() {
    /**
     * This field is typed Any because it holds either model, and fromArtist decides which cast is
     * valid.
     */
    private var info : Any? = null
    private var fromArtist = true

    private val binding by lazy { BottomSheetMoreBinding.inflate(layoutInflater) }
    private var listener: BottomSheetArtistListener? = null

    companion object{
        fun newInstance(info: Any,fromArtist : Boolean): BottomSheetMoreArtist {
            // info must match fromArtist. Passing an album with fromArtist true, or an artist with
            // false, throws ClassCastException here rather than when the sheet opens.
            return if(fromArtist)
                BottomSheetMoreArtist().apply {
                arguments = Bundle().apply {
                    putParcelable("AUDIO_MODEL", info as ArtistWithAudioModel)
                    putBoolean("IS_FROM_ARTIST", fromArtist)
                }
            }
            else
                BottomSheetMoreArtist().apply {
                    arguments = Bundle().apply {
                        putParcelable("AUDIO_MODEL", info as AlbumWithAudioModel)
                        putBoolean("IS_FROM_ARTIST", fromArtist)
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments this falls back to false, replacing the field's initial true, and info
        // stays null.
        fromArtist = this.arguments?.getBoolean("IS_FROM_ARTIST") ?: false
        this.info = this.arguments?.getParcelable<Parcelable>("AUDIO_MODEL")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These controls apply to single tracks in the shared layout, so they are hidden for a
        // collection.
        binding.btnInfo.gone()
        binding.btnFavorite.gone()
        binding.btnDelete.gone()
        binding.btnShare.gone()
        binding.dot.gone()
        binding.txtDuration.gone()
        if(fromArtist){
            // This cast matches the one newInstance made for the same flag.
            val artist = info as ArtistWithAudioModel
            binding.imgTitle.setImageResource(R.drawable.ic_artist)
            binding.txtTitle.text = artist.artist
            // The track count selects the plural form and is also the format argument. In English,
            // 1 track picks the "one" form and 3 picks the "other" form, and each shows the
            // number.
            binding.txtArtist.text = binding.root.context.resources
                .getQuantityString(
                    R.plurals.song_count,
                    artist.listTrack.size,
                    artist.listTrack.size
                )
            binding.btnPlay.setOnClickListener {
                listener?.onPlayClicked(artist)
                dismiss()
            }
            binding.btnPlayNext.setOnClickListener {
                listener?.onPlayNextClicked(artist)
                dismiss()
            }
            binding.btnAddQueue.setOnClickListener {
                listener?.onAddQueueClicked(artist)
                dismiss()
            }
            binding.btnAddPlaylist.setOnClickListener {
                listener?.onAddToPlaylistClicked(artist)
                dismiss()
            }
        }
        else{
            // The album branch mirrors the artist branch. It differs only in the icon, the title
            // field and the listener overloads that take AlbumWithAudioModel.
            val album = info as AlbumWithAudioModel
            binding.imgTitle.setImageResource(R.drawable.ic_album)
            binding.txtTitle.text = album.albumName
            binding.txtArtist.text = binding.root.context.resources
                .getQuantityString(
                    R.plurals.song_count,
                    album.listTrack.size,
                    album.listTrack.size
                )
            binding.btnPlay.setOnClickListener {
                listener?.onPlayClicked(album)
                dismiss()
            }
            binding.btnPlayNext.setOnClickListener {
                listener?.onPlayNextClicked(album)
                dismiss()
            }
            binding.btnAddQueue.setOnClickListener {
                listener?.onAddQueueClicked(album)
                dismiss()
            }
            binding.btnAddPlaylist.setOnClickListener {
                listener?.onAddToPlaylistClicked(album)
                dismiss()
            }
        }
    }
    /**
     * This must be called before the user taps a button. Until then the click handlers only
     * dismiss the sheet.
     */
    fun setListener(listener: BottomSheetArtistListener) {
        this.listener = listener
    }
}
