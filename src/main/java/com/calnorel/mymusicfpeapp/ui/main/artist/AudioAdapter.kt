/*
 * Shows tracks in a RecyclerView, binding each AudioModel to a row with title, artist and
 * formatted duration, and marking the row that matches MusicPlayerRemote's current model. Items
 * arrive through updateData, which diffs against the old list, or updateDataNew, which redraws
 * every row. updateTextSearch stores a key that binds use to color matching text in titles. A row
 * tap reports its position to songClick, and the more button hands the model to songMoreClick.
 */
package com.calnorel.mymusicfpeapp.ui.main.artist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.ItemTrackBinding
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common

class AudioAdapter(
    private val songMoreClick: (AudioModel) -> Unit,
    private val songClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed as Any, but each element must be an AudioModel because setData casts without checking;
     * the diff callback and every bind read this same list.
     */
    private val listData = mutableListOf<Any>()
    /**
     * An empty key means no highlighting; only updateTextSearch changes it.
     */
    private var keySearch: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemTrackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrackViewHolder(binding)
    }

    override fun getItemCount(): Int = listData.size

    fun updateData(newList: List<Any>) {
        // The diff is computed before the old contents are replaced, and both callbacks compare
        // with equals, so an edited item counts as one removal plus one insertion rather than a
        // change.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = listData.size
            override fun getNewListSize(): Int = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return listData[oldItemPosition] == newList[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = listData[oldItemPosition] == newList[newItemPosition]
        })

        // The list is swapped before dispatching so that binds triggered by the dispatched updates
        // read the new items.
        listData.clear()
        listData.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Skips diffing, so every visible row is rebound.
     */
    fun updateDataNew(newList: List<Any>) {
        listData.clear()
        listData.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates TrackViewHolder, so every holder is bound here.
        if (holder is TrackViewHolder) holder.setData(position)
    }

    inner class TrackViewHolder(private val binding: ItemTrackBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setData(position: Int) {
            val model = listData[position] as AudioModel
            binding.txtTitle.text = model.title
            binding.txtArtist.text = model.artist
            binding.txtDuration.text = AudioLoader.longToStringDuration(model.duration)
            // Passes the holder's adapter position when clicked, which follows diff moves.
            binding.root.setOnClickListener { songClick(bindingAdapterPosition) }
            binding.btnMore.setOnClickListener { songMoreClick(model) }
            // Playing style needs both an equal model and a non-empty queue; otherwise the row
            // gets its normal style.
            if (MusicPlayerRemote.presentAudioModel == model && !MusicPlayerRemote.getListQueue().isNullOrEmpty()) {
                Common.visible(binding.gifPlaying)
                Common.gone(binding.imgTrack)
                // Compared with true, so a null isPlaying leaves the animation paused.
                if (MusicPlayerRemote.isPlaying == true) {
                    binding.gifPlaying.playAnimation()
                } else {
                    binding.gifPlaying.pauseAnimation()
                }

                binding.txtTitle.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.tintIcon))
                binding.txtArtist.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.tintIcon))
                binding.txtDuration.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.tintIcon))
                binding.dot.setImageResource(R.drawable.ic_dot_select)

                // The wildcard key path sets every stroke in the animation to the tint color.
                binding.gifPlaying.addValueCallback(
                    KeyPath("**"),
                    LottieProperty.STROKE_COLOR
                ) {
                    Common.getColorFromAttr(binding.root.context, R.attr.tintIcon)
                }
            } else {
                // Both branches set visibility, colors and dot, because recycled holders keep
                // whatever the previous bind left.
                Common.visible(binding.imgTrack)
                Common.gone(binding.gifPlaying)

                binding.txtTitle.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
                binding.txtArtist.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.subTextColor))
                binding.txtDuration.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.subTextColor))
                binding.dot.setImageResource(R.drawable.ic_dot)
                // Highlight the search key inside the title
                if (keySearch != "") model.title?.let { title -> Common.setColoredText(binding.txtTitle, title, keySearch, Common.getColorFromAttr(binding.root.context, R.attr.tintIcon)) }
            }
        }
    }

    /**
     * A full refresh is used because the highlight in any row's title may change.
     */
    fun updateTextSearch(key: String) {
        keySearch = key
        notifyDataSetChanged()
    }
}
