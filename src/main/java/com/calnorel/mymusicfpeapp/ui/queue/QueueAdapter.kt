/*
 * Shows a reorderable queue of AudioModel rows and highlights the row whose index equals
 * MusicPlayerRemote.currentPos. The adapter keeps its own list: updateData refills it wholesale
 * and getData hands back a copy, while moveItem reorders it in place so a later getData returns
 * the dragged order. Row actions leave through three callbacks. A long press on the drag handle
 * passes the holder to onStartDrag, and remove and item taps report the holder's current adapter
 * position.
 */
package com.calnorel.mymusicfpeapp.ui.queue

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.ItemQueueBinding
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common

class QueueAdapter(
    private val onStartDrag: (RecyclerView.ViewHolder) -> Unit,
    private val clickRemove: (Int, String) -> Unit,
    private val clickItem: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every row position and every position reported to the callbacks is an index into this list.
     */
    private val listData = ArrayList<AudioModel>()

    inner class QueueViewHolder(private val binding: ItemQueueBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // The click listeners read the holder's position when clicked, so they follow moveItem,
        // which only notifies a move and does not rebind.
        fun setData(position: Int) {
            // Indexes listData by the bind position, so the position must lie within the current
            // list.
            listData[position].let { model ->
                binding.txtTitle.text = model.title
                binding.txtArtist.text = model.artist
                binding.txtDuration.text = AudioLoader.longToStringDuration(model.duration)
                binding.btnDrag.setOnLongClickListener {
                    onStartDrag(this)
                    // Returning false reports the long click as not consumed.
                    return@setOnLongClickListener false
                }
                binding.btnRemove.setOnClickListener {
                    // Removal is reported only when the title is non-null, so a row with a null
                    // title ignores this tap.
                    model.title?.let { title -> clickRemove(bindingAdapterPosition, title) }
                }
                binding.root.setOnClickListener {
                    clickItem(bindingAdapterPosition)
                }

                // Compared against the bind position, so the highlight changes only when a row is
                // rebound, for example after updateData; a new currentPos alone does not restyle
                // rows already on screen.
                val currentPos = MusicPlayerRemote.currentPos
                if (currentPos == null || currentPos != position) {
                    Common.visible(binding.imgTrack)
                    Common.gone(binding.gifPlaying)
                    binding.txtTitle.setTextColor(
                        Common.getColorFromAttr(
                            binding.root.context,
                            R.attr.textColor
                        )
                    )
                    binding.txtArtist.setTextColor(
                        Common.getColorFromAttr(
                            binding.root.context,
                            R.attr.subTextColor
                        )
                    )
                    binding.txtDuration.setTextColor(
                        Common.getColorFromAttr(
                            binding.root.context,
                            R.attr.subTextColor
                        )
                    )
                    binding.dot.setImageResource(R.drawable.ic_dot)
                } else {
                    // On the playing row the animation replaces the static icon and plays or
                    // pauses to match MusicPlayerRemote.isPlaying; a null isPlaying counts as
                    // paused.
                    Common.visible(binding.gifPlaying)
                    Common.gone(binding.imgTrack)
                    if (MusicPlayerRemote.isPlaying == true) {
                        binding.gifPlaying.playAnimation()
                    } else {
                        binding.gifPlaying.pauseAnimation()
                    }
                    binding.txtTitle.setTextColor(
                        Common.getColorFromAttr(
                            binding.root.context,
                            R.attr.tintIcon
                        )
                    )
                    binding.txtArtist.setTextColor(
                        Common.getColorFromAttr(
                            binding.root.context,
                            R.attr.tintIcon
                        )
                    )
                    binding.txtDuration.setTextColor(
                        Common.getColorFromAttr(
                            binding.root.context,
                            R.attr.tintIcon
                        )
                    )
                    binding.dot.setImageResource(R.drawable.ic_dot_select)
                    // The ** key path matches every layer, so all strokes in the animation take
                    // the same tint as the row's text.
                    binding.gifPlaying.addValueCallback(
                        KeyPath("**"),
                        LottieProperty.STROKE_COLOR
                    ) {
                        Common.getColorFromAttr(
                            binding.root.context,
                            R.attr.tintIcon
                        )
                    }
                }
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return QueueViewHolder(
            ItemQueueBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * Returns a new list holding the same items, so adding, removing or reordering entries in it
     * leaves the rows unchanged.
     */
    fun getData(): ArrayList<AudioModel> {
        val list: ArrayList<AudioModel> = ArrayList()
        list.addAll(listData)
        return list
    }

    /**
     * Copies the items into listData rather than keeping the caller's list, then rebinds every
     * row. Any exception thrown along the way is caught and ignored.
     */
    fun updateData(list: ArrayList<AudioModel>) {
        try {
            listData.clear()
            listData.addAll(list)
            notifyDataSetChanged()
        } catch (_: Exception) {

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only QueueViewHolder is ever created here, so this check passes for every holder this
        // adapter makes.
        if (holder is QueueViewHolder) {
            holder.setData(position)
        }
    }

    /**
     * Removes the item and then reinserts it, so the items in between shift by one. For example,
     * moving 0 to 2 in [A, B, C] gives [B, C, A]. Only the move is notified and no row is rebound,
     * so the playing highlight is not recomputed.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        val model = listData.removeAt(fromPosition)
        listData.add(toPosition, model)
        notifyItemMoved(fromPosition, toPosition)
    }
}
