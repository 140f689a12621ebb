/*
 * Shows a list of artists in a RecyclerView, either as bare search results or as a library list
 * topped by one header row with play-all, shuffle and search buttons. updateData replaces the
 * backing list and updateTextSearch stores a query; both rebind every row. getItemViewType and
 * getItemCount decide whether a header slot exists, and ArtistViewHolder shifts positions by one
 * to match. Clicks on rows and header buttons go back through the constructor callbacks.
 */
package com.calnorel.mymusicfpeapp.ui.main.artist

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.ItemArtistBinding
import com.calnorel.mymusicfpeapp.databinding.ItemHeaderTrackBinding
import com.calnorel.mymusicfpeapp.model.ArtistWithAudioModel
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.Common.setSafeOnClickListener

class ArtistAdapter(
    private val moreClick: (ArtistWithAudioModel) -> Unit,
    private val playAllClick: () -> Unit,
    private val shuffleClick: () -> Unit,
    private val artistClick: (ArtistWithAudioModel) -> Unit,
    private val searchClick: () -> Unit,
    private val isFromSearch: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Elements are typed as Any, but ArtistViewHolder casts each one to ArtistWithAudioModel, so
     * any other element type fails when its row is bound.
     */
    private var listData = mutableListOf<Any>()
    private var keySearch = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than TYPE_ARTIST, TYPE_NULL included, inflates the header layout.
        return if (viewType == TYPE_ARTIST) {
            val binding: ItemArtistBinding =
                ItemArtistBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            ArtistViewHolder(binding)
        } else {
            val binding: ItemHeaderTrackBinding =
                ItemHeaderTrackBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            ArtistHeaderViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Checked first, so search results never get a header and positions map straight onto
            // listData.
            isFromSearch -> TYPE_ARTIST
            listData.isEmpty() -> TYPE_NULL
            // Outside search with 3 artists, position 0 is the header and positions 1 to 3 are
            // artists.
            position == 0 -> TYPE_HEADER
            else -> TYPE_ARTIST
        }
    }

    override fun getItemCount(): Int {
        // With 3 artists outside search this gives 4 rows. An empty list gives 0 rows in both
        // modes, so no header is shown.
        return if (isFromSearch) listData.size else if (listData.isNotEmpty()) listData.size + 1 else listData.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<Any>) {
        listData.clear()
        listData.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateTextSearch(key: String) {
        // Only stores the query. The highlighting is applied in setData, which is why every row
        // must be rebound.
        keySearch = key

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArtistViewHolder) {
            holder.setData(position)
        } else if (holder is ArtistHeaderViewHolder) {
            holder.bind()
        }
    }

    companion object {
        const val TYPE_NULL = 0
        const val TYPE_ARTIST = 1
        const val TYPE_HEADER = 11
    }

    inner class ArtistViewHolder(private val binding: ItemArtistBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(position: Int) {
            // Outside search results the header occupies position 0
            val artistWithAudioModel =
                (if (isFromSearch) listData[position] else listData[position - 1]) as ArtistWithAudioModel

            binding.apply {
                txtArtistName.text = artistWithAudioModel.artist
                txtNumberSong.text = root.context.resources.getQuantityString(
                    R.plurals.song_count,
                    artistWithAudioModel.listTrack.size,
                    artistWithAudioModel.listTrack.size
                )

                btnMore.setOnClickListener { moreClick.invoke(artistWithAudioModel) }
                root.setOnClickListener { artistClick.invoke(artistWithAudioModel) }
            }

            // Name text and color are set again on each bind before any highlight, so a recycled
            // row does not keep an earlier query's coloring.
            val context = binding.root.context
            val textColor = Common.getColorFromAttr(context, R.attr.textColor)
            binding.txtArtistName.setTextColor(textColor)

            // An empty query skips highlighting. A null artist name is skipped too, which the !!
            // below relies on.
            if (keySearch != "" && artistWithAudioModel.artist != null) {
                val tintColor = Common.getColorFromAttr(context, R.attr.tintIcon)
                Common.setColoredText(
                    binding.txtArtistName,
                    artistWithAudioModel.artist!!,
                    keySearch,
                    tintColor
                )
            }
        }
    }

    inner class ArtistHeaderViewHolder(private val binding: ItemHeaderTrackBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Hidden when isFromSearch is set, although getItemViewType never asks for a header in
            // that mode.
            if (!isFromSearch) Common.visible(binding.root) else Common.gone(binding.root)
            Common.invisible(binding.btnSort)
            binding.apply {

                txtNumberSong.run {
                    // Uses listData.size rather than getItemCount, so the header row is not
                    // counted: 3 artists give the artist_count plural for 3.
                    text = root.context.resources.getQuantityString(
                        R.plurals.artist_count,
                        listData.size,
                        listData.size
                    )
                }

                btnPlay.setOnClickListener { playAllClick.invoke() }

                btnShuffle.setOnClickListener { shuffleClick.invoke() }

                viewSearch.setSafeOnClickListener {
                    searchClick.invoke()
                }
            }
        }
    }
}
