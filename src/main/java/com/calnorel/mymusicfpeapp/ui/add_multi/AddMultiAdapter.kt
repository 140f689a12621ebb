/*
 * Shows tracks in a RecyclerView and marks the selected ones with a tick and a themed background.
 * The activity pushes two lists into it: updateData replaces the shown tracks and
 * updateDataSelected replaces the selection, and each call redraws every row. Rows report taps
 * through the songClick callback and leave selection changes to the caller.
 */
package com.calnorel.mymusicfpeapp.ui.add_multi

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.ItemAddMultiBinding
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.utils.AudioLoader

class AddMultiAdapter(
    private val songClick: (audio: AudioModel) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Holds Any, but setData casts each item to AudioModel, so updateData must only receive
     * AudioModel items.
     */
    private val listData = mutableListOf<Any>()
    /**
     * setData matches entries here by equals, so a shown track counts as selected only if it
     * equals an entry in this list.
     */
    private val listDataSelected = mutableListOf<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemAddMultiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddMultiViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    fun updateData(list: List<Any>) {
        listData.clear()
        listData.addAll(list)
        notifyDataSetChanged()
    }

    fun updateDataSelected(listSelected: List<Any>) {
        listDataSelected.clear()
        listDataSelected.addAll(listSelected)
        notifyDataSetChanged()
    }

    /**
     * onCreateViewHolder only creates AddMultiViewHolder, so this type check always passes.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is AddMultiViewHolder) {
            holder.setData(position)
        }
    }

    inner class AddMultiViewHolder(
        private val binding: ItemAddMultiBinding,
    ) : ViewHolder(binding.root) {
        fun setData(position: Int) {
            val audio = listData[position] as AudioModel
            binding.txtTitle.text = audio.title
            binding.txtArtist.text = audio.artist
            binding.txtDuration.text = AudioLoader.longToStringDuration(audio.duration)
            // The listener is replaced on each bind, so a recycled row reports the track it
            // currently shows.
            binding.root.setOnClickListener { songClick(audio) }
            val typedValue = TypedValue()
            // Reads the bgMultiAdd colour from the current theme on each bind; selected rows use
            // it, and other rows get 0, which is fully transparent.
            binding.root.context.theme.resolveAttribute(R.attr.bgMultiAdd, typedValue, true)
            val bgColor = typedValue.data
            if (listDataSelected.contains(listData[position])) {
                binding.btnSelected.setImageResource(R.drawable.ic_tick_circle)
                binding.root.setBackgroundColor(bgColor)
            } else {
                binding.btnSelected.setImageResource(R.drawable.ic_select)
                binding.root.setBackgroundColor(0)
            }
        }
    }
}
