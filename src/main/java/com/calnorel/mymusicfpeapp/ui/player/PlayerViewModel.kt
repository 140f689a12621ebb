/*
 * Holds the player screen's state as five LiveData streams, each backed by a private
 * MutableLiveData that only its matching update method writes. Each update assigns value directly,
 * so it must run on the main thread. Until its first update a stream has no value, and observers
 * receive nothing from it.
 */
package com.calnorel.mymusicfpeapp.ui.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calnorel.mymusicfpeapp.model.AudioModel

class PlayerViewModel : ViewModel() {
    private val _audioModel = MutableLiveData<AudioModel>()
    val audioModel: LiveData<AudioModel> = _audioModel

    private val _isPlaying = MutableLiveData<Boolean>()
    val isPlaying: LiveData<Boolean> = _isPlaying

    private val _isShuffle = MutableLiveData<Boolean>()
    val isShuffle: LiveData<Boolean> = _isShuffle

    private val _currentTime = MutableLiveData<Pair<Long, Long>>()
    val currentTime: LiveData<Pair<Long, Long>> = _currentTime

    private val _modeRepeat = MutableLiveData<Int>()
    val modeRepeat: LiveData<Int> = _modeRepeat

    /**
     * Assigning value notifies active observers even when the same model is passed again.
     */
    fun updateAudioModel(audioModel: AudioModel) {
        _audioModel.value = audioModel
    }

    fun updateIsPlaying(isPlaying: Boolean) {
        _isPlaying.value = isPlaying
    }

    /**
     * The pair is republished exactly as given; nothing here reads or checks its two values.
     */
    fun updateCurrentTime(currentTime: Pair<Long, Long>) {
        _currentTime.value = currentTime
    }

    fun updateModeRepeat(modeRepeat: Int) {
        _modeRepeat.value = modeRepeat
    }

    fun updateShuffle(isShuffle: Boolean) {
        _isShuffle.value = isShuffle
    }
}
