/*
 * Holds state for the track screen and exposes the song chosen for its "more" action as read-only
 * LiveData, which is set through clickSongMore.
 */
package com.calnorel.mymusicfpeapp.ui.main.track

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calnorel.mymusicfpeapp.model.AudioModel

class TrackViewModel : ViewModel() {
    private val listTrackData = arrayListOf<AudioModel>()
    private val _songMoreClick = MutableLiveData<AudioModel>()
    val songMoreClick: LiveData<AudioModel>
        get() = _songMoreClick

    fun clickSongMore(audioModel: AudioModel) {
        // Assigning value must happen on the main thread.
        _songMoreClick.value = audioModel
    }
}
