/*
 * RecyclerView adapter for the language rows that tracks one chosen language. updateData loads the
 * rows and the saved choice, and each bind shows a check on the row whose code equals the choice.
 * A tap replaces the choice and rebinds all rows, so the check moves to the tapped row.
 */
package com.calnorel.mymusicfpeapp.ui.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnorel.mymusicfpeapp.databinding.ItemLanguageBinding
import com.calnorel.mymusicfpeapp.model.LanguageItem

/**
 * The language list of LanguageDialog. A tap marks that row as the choice; the dialog reads it
 * from currentLanguage when the user confirms.
 */
class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val listData = arrayListOf<LanguageItem>()

    /**
     * The marked language. Rows are matched by code, since the saved choice is known only by its
     * code.
     */
    var currentLanguage: LanguageItem? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    fun updateData(list: List<LanguageItem>, current: LanguageItem) {
        listData.clear()
        listData.addAll(list)
        // Prefers the list's own entry so the choice carries the listed name. Example: a saved
        // item with code "fr" becomes the list's "fr" row. With no match the given item is kept as
        // it is and no row shows the check.
        currentLanguage = list.firstOrNull { it.code == current.code } ?: current
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only LanguageViewHolder is ever created, so this check always passes.
        if (holder is LanguageViewHolder) {
            holder.setData(position)
        }
    }

    inner class LanguageViewHolder(private val binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(position: Int) {
            val item = listData[position]
            binding.textTitle.text = item.name
            binding.imageCheck.visibility =
                if (item.code == currentLanguage?.code) View.VISIBLE else View.INVISIBLE
            binding.root.setOnClickListener {
                currentLanguage = item
                notifyDataSetChanged()
            }
        }
    }
}
