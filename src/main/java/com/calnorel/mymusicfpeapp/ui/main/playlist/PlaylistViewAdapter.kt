package com.calnorel.mymusicfpeapp.ui.main.playlist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.AudioFile
import com.calnorel.mymusicfpeapp.databinding.ItemTrackBinding
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common

/**
 *  PlaylistViewAdapter class represents an adapter for a RecyclerView.
 * This adapter is responsible for binding and managing data in the RecyclerView items.
 *
 * @property songClick The function to handle click events on songs.
 * @property songMoreClick The function to handle click events on the "more" button for songs.
 *
 * @constructor Creates a PlaylistViewAdapter instance with click handling functions.
 */
class PlaylistViewAdapter(
    private val songMoreClick: (AudioFile) -> Unit,
    private val songClick: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Holds the list data
    private val listData = mutableListOf<Any>()

    /**
     * Inner class TrackViewHolder represents each item in the RecyclerView.
     *
     * @property binding The ItemTrackBinding associated with the item view.
     *
     * @constructor Creates a TrackViewHolder instance with the provided binding.
     */
    inner class TrackViewHolder(private val binding: ItemTrackBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This function sets the data for the current ViewHolder based on the position of the item in the list.
         *
         * @param position Position of the item in the list.
         */
        fun setData(position: Int) {
            // Throws ClassCastException if updateData was given anything other than AudioFile
            // items.
            val song = listData[position] as AudioFile // Get the AudioFile object for the current position
            binding.txtTitle.text = song.title
            binding.txtArtist.text = song.artist
            binding.txtDuration.text = AudioLoader.longToStringDuration(song.duration)
            binding.root.setOnClickListener {
                // Reports the holder's position when clicked, which follows diff moves.
                songClick(bindingAdapterPosition)
            }
            binding.btnMore.setOnClickListener {
                songMoreClick(song)
            }
            // Matched with == against the current model, so highlighting needs every one of these
            // fields to be equal.
            val item =
                AudioModel(
                    song.audioFileId,
                    song.title,
                    song.artist,
                    song.dateAdded,
                    song.dateModified,
                    song.album,
                    song.duration,
                    song.path,
                    song.displayName,
                )
            if (MusicPlayerRemote.presentAudioModel == item) {
                // Highlight only when a queue exists and is non-empty. Otherwise control falls
                // through to the default styling below.
                MusicPlayerRemote.getListQueue()?.let {
                    if (it.isNotEmpty()) {
                        Common.visible(binding.gifPlaying)
                        Common.gone(binding.imgTrack)

                        // A null isPlaying counts as paused.
                        if (MusicPlayerRemote.isPlaying == true) {
                            binding.gifPlaying.playAnimation()
                        } else {
                            binding.gifPlaying.pauseAnimation()
                        }

                        binding.txtTitle.setTextColor(
                            Common.getColorFromAttr(
                                binding.root.context,
                                R.attr.tintIcon,
                            ),
                        )
                        binding.txtArtist.setTextColor(
                            Common.getColorFromAttr(
                                binding.root.context,
                                R.attr.tintIcon,
                            ),
                        )
                        binding.txtDuration.setTextColor(
                            Common.getColorFromAttr(
                                binding.root.context,
                                R.attr.tintIcon,
                            ),
                        )
                        binding.dot.setImageResource(R.drawable.ic_dot_select)

                        // KeyPath("**") matches every layer, so all strokes in the animation take
                        // the tint colour.
                        binding.gifPlaying.addValueCallback(
                            KeyPath("**"),
                            LottieProperty.STROKE_COLOR,
                        ) {
                            Common.getColorFromAttr(binding.root.context, R.attr.tintIcon)
                        }

                        // Leaves before the default-styling reset below.
                        return
                    }
                }
            }

            // Recycled holders may still carry highlight styling, so every property the highlight
            // branch changes is reset here.
            Common.visible(binding.imgTrack)
            Common.gone(binding.gifPlaying)
            binding.txtTitle.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
            binding.txtArtist.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.subTextColor))
            binding.txtDuration.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.subTextColor))
            binding.dot.setImageResource(R.drawable.ic_dot)
        }
    }

    /**
     * Creates a new ViewHolder instance for the RecyclerView items.
     *
     * @param parent The parent ViewGroup in which the new view is inflated.
     * @param viewType The view type of the new view.
     *
     * @return A new ViewHolder instance.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding =
            ItemTrackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrackViewHolder(binding)
    }

    /**
     * Returns the size of the list data.
     *
     * @return The size of the list data.
     */
    override fun getItemCount(): Int = listData.size

    /**
     * Updates the data in the adapter with new data and uses DiffUtil to calculate the differences between the old and
     * new data. Notifies the adapter of the changes.
     *
     * This function takes a list of Any type, compares it with the current data in the adapter using DiffUtil, and updates
     * the data accordingly. After updating the data, it notifies the adapter of the changes using the dispatchUpdatesTo method.
     *
     * @param newList The new list of data to update the adapter with.
     */
    fun updateData(newList: List<Any>) {
        // Use DiffUtil to calculate the differences between existing data and new data
        val diffResult =
            DiffUtil.calculateDiff(
                object : DiffUtil.Callback() {
                    // Evaluated inside calculateDiff, before listData is replaced, so it measures
                    // the old list.
                    override fun getOldListSize(): Int = listData.size

                    override fun getNewListSize(): Int = newList.size

                    // Identity and contents both use equals, so an edited item is dispatched as a
                    // removal plus an insertion, not a change.
                    override fun areItemsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int,
                    ): Boolean = listData[oldItemPosition] == newList[newItemPosition] // Check if the items are the same

                    override fun areContentsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int,
                    ): Boolean = listData[oldItemPosition] == newList[newItemPosition] // Check if the contents are the same
                },
            )

        // Must follow calculateDiff because the callback reads listData as the old list.
        listData.clear() // Clear the existing data

        listData.addAll(newList) // Add the new data to the list

        // Notify the adapter of the changes
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Binds the data to the ViewHolder at the given position.
     *
     * @param holder The ViewHolder to bind the data to.
     * @param position The position of the item in the RecyclerView.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If the holder is a TrackViewHolder, set the data to the ViewHolder
        if (holder is TrackViewHolder) {
            // Other holder types are ignored, but onCreateViewHolder only ever creates
            // TrackViewHolder.
            holder.setData(position)
        }
    }
}
