/*
 * Renders albums in a RecyclerView, optionally preceded by one header row with an album count and
 * play-all, shuffle and search controls. In normal mode adapter position 0 is the header, and each
 * album sits one position earlier in listData. With isFromSearch there is no header, and positions
 * map straight onto listData. updateData replaces the contents and updateTextSearch sets a term to
 * highlight in album names; both redraw the whole list. Taps on rows and header buttons go to the
 * constructor callbacks.
 */
package com.calnorel.mymusicfpeapp.ui.main.album

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.ItemArtistBinding
import com.calnorel.mymusicfpeapp.databinding.ItemHeaderTrackBinding
import com.calnorel.mymusicfpeapp.model.AlbumWithAudioModel
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.Common.gone
import com.calnorel.mymusicfpeapp.utils.Common.invisible
import com.calnorel.mymusicfpeapp.utils.Common.setSafeOnClickListener
import com.calnorel.mymusicfpeapp.utils.Common.visible

class AlbumAdapter(
    private val  moreClick: (AlbumWithAudioModel) -> Unit,
    private val  playAllClick: () -> Unit,
    private val shuffleClick: () -> Unit,
    private val  albumClick: (AlbumWithAudioModel) -> Unit,
    private val searchClick: () -> Unit,
    private val isFromSearch: Boolean

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every entry must be an AlbumWithAudioModel, because rows cast it without checking.
     */
    private val listData = mutableListOf<Any>()
    /**
     * An empty string means no highlighting is applied.
     */
    private var keySearch = ""
    companion object {
        const val TYPE_NULL = 0
        const val TYPE_ALBUM = 1
        const val TYPE_HEADER = 11
    }

    inner class AlbumViewHolder(private val binding: ItemArtistBinding) : ViewHolder(binding.root) {
        fun setData(position: Int) {
            // Example: not from search with three albums, adapter position 2 reads listData[1],
            // because position 0 is the header.
            val album = if(isFromSearch){
                listData[position] as AlbumWithAudioModel
            }else{
                listData[position -1] as AlbumWithAudioModel
            }
            binding.txtArtistName.text = album.albumName
            binding.img.setImageResource(R.drawable.ic_album)
            // The track count is passed both as the plural quantity and as the format argument.
            binding.txtNumberSong.text = binding.root.context.resources.getQuantityString(R.plurals.song_count, album.listTrack.size, album.listTrack.size)
            binding.btnMore.setOnClickListener {
                moreClick(album)
            }
            binding.root.setOnClickListener {
                albumClick(album)
            }
            // The base color is set on every bind because holders are reused across positions.
            // Highlighting follows only when a search term is set and the album name is non-null.
            binding.txtArtistName.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
            if(keySearch != ""){
                album.albumName?.let {
                    Common.setColoredText(binding.txtArtistName,
                        it,
                        keySearch,
                        Common.getColorFromAttr(binding.root.context, R.attr.tintIcon)
                    )
                }
            }

        }
    }
    inner class AlbumHeaderViewHolder(private val binding: ItemHeaderTrackBinding) : ViewHolder(binding.root) {
        fun bind() {
            if(isFromSearch){
                binding.root.gone()
            }else{
                binding.root.visible()
            }
            binding.btnSort.invisible()
            // Counts listData only, so the header row itself is not included in the number shown.
            binding.txtNumberSong.text = binding.root.context.resources.getQuantityString(R.plurals.album_count, listData.size, listData.size)
            binding.btnPlay.setOnClickListener {
                playAllClick()
            }
            binding.btnShuffle.setOnClickListener {
                shuffleClick()
            }
            binding.viewSearch.setSafeOnClickListener {
            searchClick()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_ALBUM, including TYPE_NULL, gets a header holder.
        if(viewType == TYPE_ALBUM ){
            return AlbumViewHolder(ItemArtistBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        return AlbumHeaderViewHolder(ItemHeaderTrackBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    }

    override fun getItemViewType(position: Int): Int {
        return if(isFromSearch){
            TYPE_ALBUM
        }else{
            if(listData.isEmpty()){
                TYPE_NULL
            }else if(position == 0) {
                TYPE_HEADER
            } else {
                TYPE_ALBUM
            }
        }

    }

    override fun getItemCount(): Int {
        // Normal mode adds one row for the header, but only when there is at least one album, so
        // an empty list shows no header. For example, three albums give 4 and none give 0.
        return if(isFromSearch){
            listData.size
        }else{
           if(listData.isNotEmpty()) listData.size + 1 else listData.size
        }
    }

    fun updateData(list: List<Any>) {
        listData.clear()
        listData.addAll(list)
        notifyDataSetChanged()
    }

    fun updateTextSearch(key: String) {
        keySearch = key
        notifyDataSetChanged()
    }

    /**
     * Album rows resolve their own item from the position; the header reads listData directly and
     * needs no position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is AlbumViewHolder){
            holder.setData(position)
        }else if(holder is AlbumHeaderViewHolder){
            holder.bind()
        }
    }
}
