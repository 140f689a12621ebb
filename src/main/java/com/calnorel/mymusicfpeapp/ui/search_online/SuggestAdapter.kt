/*
 * RecyclerView adapter that keeps its own copy of the suggestion rows and the text they were
 * fetched for. updateData replaces both and redraws every row. Each bind colours the matching part
 * of the row, picks the history or search icon, and wires the two taps to the callbacks with that
 * row's text.
 */
package com.calnorel.mymusicfpeapp.ui.search_online

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.ItemSuggestSearchBinding
import com.calnorel.mymusicfpeapp.model.SuggestItem
import com.calnorel.mymusicfpeapp.utils.Common

/**
 * Rows of search history and suggestions. Tapping the arrow puts the text in the search box (onFill);
 * tapping the row searches it (onSearch).
 */
class SuggestAdapter(
    private val onFill: (String) -> Unit,
    private val onSearch: (String) -> Unit
) : RecyclerView.Adapter<SuggestAdapter.SuggestViewHolder>() {
    private val listData = ArrayList<SuggestItem>()
    /**
     * Read at bind time, so it must change together with listData, as updateData does. Otherwise
     * rows would be coloured for an outdated text.
     */
    private var query = ""

    inner class SuggestViewHolder(private val binding: ItemSuggestSearchBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(item: SuggestItem) {
            // The typed text is coloured where it occurs in the row.
            Common.setColoredText(
                binding.textSuggest, item.content, query,
                Common.getColorFromAttr(binding.root.context, R.attr.tintIcon)
            )
            binding.imageLeading.setImageResource(
                if (item.type == SuggestItem.TYPE_HISTORY) R.drawable.ic_history else R.drawable.ic_search
            )
            // Listeners are set on every bind because holders are reused for other rows. Each
            // closure captures its own row's item.
            binding.imageGetSuggest.setOnClickListener { onFill(item.content) }
            binding.root.setOnClickListener { onSearch(item.content) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestViewHolder {
        return SuggestViewHolder(
            ItemSuggestSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: SuggestViewHolder, position: Int) {
        holder.setData(listData[position])
    }

    override fun getItemCount(): Int = listData.size

    fun updateData(list: List<SuggestItem>, query: String) {
        listData.clear()
        listData.addAll(list)
        this.query = query
        notifyDataSetChanged()
    }
}
