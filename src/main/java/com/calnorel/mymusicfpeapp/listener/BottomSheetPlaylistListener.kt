/*
 * Item actions take Any, while rename and delete take no argument.
 */
package com.calnorel.mymusicfpeapp.listener

interface BottomSheetPlaylistListener {
    fun onAddQueueClicked(audio: Any)
    fun onAddToPlaylistClicked(audio: Any)
    fun onPlayClicked(audio: Any)
    fun onPlayNextClicked(audio: Any)
    fun onRenameClick()
    fun onDeleteClick()
}
