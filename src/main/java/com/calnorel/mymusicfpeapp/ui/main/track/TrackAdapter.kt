/*
 * Displays a song list in a RecyclerView as one header row followed by one row per track.
 * updateData replaces the backing list, and getItemCount and getItemViewType then add a header at
 * adapter position 0 only while that list is non-empty. onCreateViewHolder and onBindViewHolder
 * route each position to the matching holder. Track rows read the playback state from
 * MusicPlayerRemote when they are bound to highlight the current song, and every user action is
 * passed to the constructor callbacks.
 */
package com.calnorel.mymusicfpeapp.ui.main.track

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.ItemHeaderTrackBinding
import com.calnorel.mymusicfpeapp.databinding.ItemTrackBinding
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.utils.AudioLoader.longToStringDuration
import com.calnorel.mymusicfpeapp.utils.Common.getColorFromAttr
import com.calnorel.mymusicfpeapp.utils.Common.gone
import com.calnorel.mymusicfpeapp.utils.Common.setSafeOnClickListener
import com.calnorel.mymusicfpeapp.utils.Common.visible

class TrackAdapter(
    private val songMoreClick: (AudioModel) -> Unit,
    private val sortClick: () -> Unit,
    private val songClick: (Int) -> Unit,
    private val playClick: () -> Unit,
    private val shuffleClick: () -> Unit,
    private val searchClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Items are stored as Any, but track rows cast each element to AudioModel, so binding throws
     * ClassCastException if any other type is passed in.
     */
    private val listData = mutableListOf<Any>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type except TYPE_TRACK gets a header holder. TYPE_NULL never arrives here,
        // because an empty list reports zero items.
        return if (viewType == TYPE_TRACK) {
            TrackViewHolder(
                ItemTrackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            HeaderTrackViewHolder(
                ItemHeaderTrackBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * With three songs, adapter positions run 0 to 3. Position 0 is TYPE_HEADER, and positions 1,
     * 2 and 3 are TYPE_TRACK, mapping to listData indices 0, 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (listData.isEmpty()) {
            TYPE_NULL
        } else {
            if (position == 0) {
                TYPE_HEADER
            } else
                TYPE_TRACK
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is for the header, so an empty list produces no rows at all, not even a
        // lone header.
        return if (listData.isNotEmpty()) listData.size + 1 else listData.size
    }

    fun updateData(list: List<Any>) {
        listData.clear()
        listData.addAll(list)
        // Rebinding every row also refreshes the header count and the playing highlight, which are
        // only recomputed when a row is bound.
        notifyDataSetChanged()
    }

    companion object {
        const val TYPE_HEADER = 11
        const val TYPE_TRACK = 1
        const val TYPE_NULL = 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is TrackViewHolder) {
            holder.setData(position)
        } else if (holder is HeaderTrackViewHolder) {
            holder.bind()
        }

    }

    inner class TrackViewHolder(private val binding: ItemTrackBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(position: Int) {
            // Position 0 is the header, so track items are shifted by one
            val audioModel: AudioModel = listData[position - 1] as AudioModel
            binding.txtTitle.text = audioModel.title
            binding.txtArtist.text = audioModel.artist
            binding.txtDuration.text = longToStringDuration(audioModel.duration)
            binding.root.setOnClickListener {
                // Reports the listData index rather than the adapter position, so tapping adapter
                // position 3 sends 2. The position is the one captured when the row was bound.
                songClick.invoke(position - 1)
            }
            binding.btnMore.setOnClickListener {
                songMoreClick.invoke(audioModel)
            }
            // The highlight depends on AudioModel equality with the current audio and on a
            // non-empty queue. Each branch sets every view the other branch changes, because
            // recycled holders would otherwise keep a previous row's styling.
            if (MusicPlayerRemote.presentAudioModel == audioModel && !MusicPlayerRemote.getListQueue().isNullOrEmpty()) {
                binding.gifPlaying.visible()
                binding.imgTrack.gone()
                // Comparing with true treats any other value as paused.
                if (MusicPlayerRemote.isPlaying == true) {
                    binding.gifPlaying.playAnimation()
                } else {
                    binding.gifPlaying.pauseAnimation()
                }
                binding.txtTitle.setTextColor(
                    getColorFromAttr(
                        binding.root.context,
                        R.attr.tintIcon
                    )
                )
                binding.txtArtist.setTextColor(
                    getColorFromAttr(
                        binding.root.context,
                        R.attr.tintIcon
                    )
                )
                binding.txtDuration.setTextColor(
                    getColorFromAttr(
                        binding.root.context,
                        R.attr.tintIcon
                    )
                )
                binding.dot.setImageResource(R.drawable.ic_dot_select)
                // The KeyPath "**" matches every layer of the animation, so all stroke colors take
                // the tintIcon color.
                binding.gifPlaying.addValueCallback(
                    KeyPath("**"),
                    LottieProperty.STROKE_COLOR
                ) {
                    getColorFromAttr(binding.root.context, R.attr.tintIcon)
                }
            } else {
                binding.imgTrack.visible()
                binding.gifPlaying.gone()
                binding.txtTitle.setTextColor(
                    getColorFromAttr(
                        binding.root.context,
                        R.attr.textColor
                    )
                )
                binding.txtArtist.setTextColor(
                    getColorFromAttr(
                        binding.root.context,
                        R.attr.subTextColor
                    )
                )
                binding.txtDuration.setTextColor(
                    getColorFromAttr(
                        binding.root.context,
                        R.attr.subTextColor
                    )
                )
                binding.dot.setImageResource(R.drawable.ic_dot)
            }
        }

    }

    inner class HeaderTrackViewHolder(private val bindingHeader: ItemHeaderTrackBinding) :
        RecyclerView.ViewHolder(bindingHeader.root) {
        fun bind() {
            // listData.size selects the plural form and also fills the number, for example one
            // song versus five songs. The count excludes the header row.
            bindingHeader.txtNumberSong.text =
                bindingHeader.root.context.resources.getQuantityString(
                    R.plurals.song_count,
                    listData.size,
                    listData.size
                )
            // The listeners are set again on every bind and replace the previous ones, so a
            // recycled header never keeps stale handlers.
            bindingHeader.btnSort.setOnClickListener {
                sortClick.invoke()
            }
            bindingHeader.btnPlay.setOnClickListener {
                playClick.invoke()
            }
            bindingHeader.btnShuffle.setOnClickListener {
                shuffleClick.invoke()
            }
            bindingHeader.viewSearch.setSafeOnClickListener {
                searchClick.invoke()
            }
        }

    }
}
