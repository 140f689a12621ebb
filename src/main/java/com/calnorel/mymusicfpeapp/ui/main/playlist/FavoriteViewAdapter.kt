/*
 * Shows favorite tracks in a RecyclerView and marks the row that matches the player's current
 * track. updateData replaces the backing list and dispatches a DiffUtil result, so only the
 * affected rows are rebound. TrackViewHolder.setData reads the item at its position and styles the
 * row as playing or idle from MusicPlayerRemote's state. A row tap reports a position through
 * songClick, while the more button passes the item itself to songMoreClick.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.database.PlaylistEntity
import com.calnorel.mymusicfpeapp.databinding.ItemTrackBinding
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common.getColorFromAttr
import com.calnorel.mymusicfpeapp.utils.Common.gone
import com.calnorel.mymusicfpeapp.utils.Common.visible

class FavoriteViewAdapter(
    private val songMoreClick: (PlaylistEntity.FavoriteAudioFile) -> Unit,
    private val songClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed as Any, but setData casts every element to PlaylistEntity.FavoriteAudioFile, so a list
     * holding any other type throws ClassCastException when bound.
     */
    private val listData: MutableList<Any> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemTrackBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TrackViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * Both DiffUtil checks use ==. An item whose fields differ therefore counts as a different
     * item and is dispatched as a removal plus an insertion, not as a change.
     */
    fun updateData(newList: List<Any>) {
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = listData.size
            override fun getNewListSize(): Int = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return listData[oldItemPosition] == newList[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return listData[oldItemPosition] == newList[newItemPosition]
            }
        })

        // The diff above reads listData as the old list, so it has to be calculated before
        // listData is cleared. dispatchUpdatesTo runs after the new contents are in place, so any
        // rebinding reads the new items.
        listData.clear()
        listData.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TrackViewHolder -> {
                // onCreateViewHolder ignores viewType, so every holder is a TrackViewHolder.
                holder.setData(position)
            }

        }
    }

    inner class TrackViewHolder(private val binding: ItemTrackBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(position: Int) {
            val item: PlaylistEntity.FavoriteAudioFile = listData[position] as PlaylistEntity.FavoriteAudioFile
            binding.txtTitle.text = item.title
            binding.txtArtist.text = item.artist
            binding.txtDuration.text = AudioLoader.longToStringDuration(item.duration)
            binding.root.setOnClickListener {
                // The click reports the holder's position when clicked, not the item.
                songClick.invoke(bindingAdapterPosition)
            }
            binding.btnMore.setOnClickListener {
                songMoreClick.invoke(item)
            }

            // Built from the favorite's fields so it can be compared with
            // MusicPlayerRemote.presentAudioModel using ==.
            val audioModel = AudioModel(
                item.id,
                item.title,
                item.artist,
                item.dateAdded,
                item.dateModified,
                item.album,
                item.duration,
                item.path,
                item.displayName
            )

            // A row counts as current only when it matches the present track and the queue is
            // non-empty. For example, with a null or empty queue no row is highlighted, even if
            // presentAudioModel still matches.
            if (MusicPlayerRemote.presentAudioModel == audioModel && !MusicPlayerRemote.getListQueue().isNullOrEmpty()) {
                binding.gifPlaying.visible()
                binding.imgTrack.gone()
                // Comparing with true treats a null isPlaying as paused.
                if (MusicPlayerRemote.isPlaying == true) {
                    binding.gifPlaying.playAnimation()
                } else {
                    binding.gifPlaying.pauseAnimation()
                }
                binding.txtTitle.setTextColor(
                    binding.root.context.getColorFromAttr(
                        R.attr.tintIcon
                    )
                )
                binding.txtArtist.setTextColor(
                    binding.root.context.getColorFromAttr(
                        R.attr.tintIcon
                    )
                )
                binding.txtDuration.setTextColor(
                    binding.root.context.getColorFromAttr(
                        R.attr.tintIcon
                    )
                )
                binding.dot.setImageResource(R.drawable.ic_dot_select)
                // The wildcard key path applies the tintIcon color to every stroke in the Lottie
                // animation.
                binding.gifPlaying.addValueCallback(
                    KeyPath("**"),
                    LottieProperty.STROKE_COLOR
                ) {
                    return@addValueCallback binding.root.context.getColorFromAttr(
                        R.attr.tintIcon
                    )
                }
            } else {
                // Holders are recycled, so this branch must reset the icon, text colors and dot
                // that the playing branch changed.
                binding.imgTrack.visible()
                binding.gifPlaying.gone()
                binding.txtTitle.setTextColor(
                    binding.root.context.getColorFromAttr(
                        R.attr.textColor
                    )
                )
                binding.txtArtist.setTextColor(
                    binding.root.context.getColorFromAttr(
                        R.attr.subTextColor
                    )
                )
                binding.txtDuration.setTextColor(
                    binding.root.context.getColorFromAttr(
                        R.attr.subTextColor
                    )
                )
                binding.dot.setImageResource(R.drawable.ic_dot)
            }
        }
    }

}
