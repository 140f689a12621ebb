/*
 * Lists playlists with their track counts and can highlight a search term in each name. updateData
 * and updateTextSearch both replace state and then call notifyDataSetChanged, so every visible row
 * is rebound with the current list and keySearch. Tapping a row or its more button passes that
 * PlaylistWithAudioCount to the matching callback.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.PlaylistWithAudioCount
import com.calnorel.mymusicfpeapp.databinding.ItemPlaylistBinding
import com.calnorel.mymusicfpeapp.utils.Common.getColorFromAttr
import com.calnorel.mymusicfpeapp.utils.Common.setColoredText

class PlaylistAdapter(
    private val moreClick: (PlaylistWithAudioCount) -> Unit,
    private val playlistClick: (PlaylistWithAudioCount) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val listData = arrayListOf<PlaylistWithAudioCount>()
    /**
     * An empty string means no search is active, and names are shown without highlighting.
     */
    private var keySearch = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemPlaylistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlaylistViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    fun updateData(list: List<PlaylistWithAudioCount>) {
        listData.clear()
        listData.addAll(list)
        notifyDataSetChanged()
    }

    fun updateTextSearch(key: String) {
        keySearch = key
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlaylistViewHolder -> {
                holder.setData(position)
            }

        }
    }

    inner class PlaylistViewHolder(private val binding: ItemPlaylistBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(position: Int) {

            val item = listData[position]

            binding.txtNamePlaylist.text = item.playlist.name
            val songCount = item.audioCount
            // A count of zero uses a fixed label built from the number and R.string.track_. Counts
            // of one or more go through the song_count plurals: for 3, the plural form is chosen
            // for quantity 3 and 3 is inserted as its argument.
            if (songCount == 0) {
                binding.txtNumberSong.text =
                    "${songCount} ${binding.root.resources.getString(R.string.track_)}"
            } else {
                binding.txtNumberSong.text = binding.root.resources.getQuantityString(
                    R.plurals.song_count,
                    songCount,
                    songCount
                )
            }

            // The listener captures the position passed to this bind and reads listData at that
            // index when clicked.
            binding.btnMore.setOnClickListener {
                moreClick.invoke(listData[position])
            }

            binding.root.setOnClickListener {
                playlistClick.invoke(listData[position])
            }

            // The plain color is set on every bind, so a recycled row does not keep highlighting
            // from an earlier bind. setColoredText is then given the name, keySearch and the
            // tintIcon color.
            binding.txtNamePlaylist.setTextColor(
                binding.root.context.getColorFromAttr(
                    R.attr.textColor
                )
            )
            if(keySearch!="") {
                // Highlighting is skipped when the playlist name is null.
                item.playlist.name?.let { title ->
                    binding.txtNamePlaylist.setColoredText(
                        title,
                        keySearch,
                        binding.root.context.getColorFromAttr(
                            R.attr.tintIcon
                        )
                    )
                }
            }
        }
    }


}
