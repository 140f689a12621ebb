package com.calnorel.mymusicfpeapp.ui.search_online

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.ItemSuggestSearchBinding
import com.calnorel.mymusicfpeapp.model.SuggestItem

/**
 * Rows of search history and suggestions. Tapping the arrow puts the text in the search box (onFill);
 * tapping the row searches it (onSearch).
 */
class SuggestAdapter(
    private val onFill: (String) -> Unit,
    private val onSearch: (String) -> Unit
) : RecyclerView.Adapter<SuggestAdapter.SuggestViewHolder>() {
    private val listData = ArrayList<SuggestItem>()
    private var query = ""

    inner class SuggestViewHolder(private val binding: ItemSuggestSearchBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(item: SuggestItem) {
            // The typed text is shown in bold where it occurs in the row.
            val text = SpannableString(item.content)
            val start = item.content.indexOf(query, ignoreCase = true)
            if (query.isNotEmpty() && start >= 0) {
                text.setSpan(StyleSpan(Typeface.BOLD), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.textSuggest.text = text
            binding.imageLeading.setImageResource(
                if (item.type == SuggestItem.TYPE_HISTORY) R.drawable.ic_history else R.drawable.ic_search
            )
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
