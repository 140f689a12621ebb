/*
 * Four action callbacks receiving their item as Any, so implementers cast it.
 */
package com.calnorel.mymusicfpeapp.listener

interface BottomSheetArtistListener {
    fun onAddQueueClicked(audio: Any)
    fun onAddToPlaylistClicked(audio: Any)
    fun onPlayClicked(audio: Any)
    fun onPlayNextClicked(audio: Any)
}
