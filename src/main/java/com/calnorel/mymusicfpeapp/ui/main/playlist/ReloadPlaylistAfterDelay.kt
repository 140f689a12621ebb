/*
 * After a 700 ms pause, fetches the current playlist again by id and, for each result, stores it
 * and reruns setUpUI; a null playlist or id skips the reload.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import kotlinx.coroutines.delay

internal suspend fun PlaylistViewActivity.reloadPlaylistAfterDelay() {
    delay(700L) // Wait 0.7 seconds
    this.playlist?.playlist?.playlistId?.let {
        this.appViewModel.getPlaylistWithAudioFiles(it).observe(this) { tempPlaylist ->
            this.playlist = tempPlaylist
            setUpUI()
        }
    }
}
