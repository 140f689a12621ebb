/*
 * Callbacks for per-song actions on an AudioModel; only onRemoveFromPlaylistClicked has an empty
 * default body, so implementers may leave it out.
 */
package com.calnorel.mymusicfpeapp.listener

import com.calnorel.mymusicfpeapp.model.AudioModel

interface BottomSheetMoreListener {
    fun onAddQueueClicked(audio: AudioModel)
    fun onAddToPlaylistClicked(audio: AudioModel)
    fun onDeleteClicked(audio: AudioModel)
    fun onFavoriteClicked(audio: AudioModel)
    fun onPlayClicked(audio: AudioModel)
    fun onPlayNextClicked(audio: AudioModel)
    fun onRemoveFromPlaylistClicked(audio: AudioModel){}
}
