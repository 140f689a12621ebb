/*
 * Holds the player state shown on the main screen: a playing flag, the current position with its
 * duration, and the current track. Each is published through read-only LiveData.
 */
package com.calnorel.mymusicfpeapp.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calnorel.mymusicfpeapp.model.AudioModel

class  MainViewModel : ViewModel() {
    private val _isPlaying = MutableLiveData<Boolean>()
    val isPlaying: LiveData<Boolean> get() = _isPlaying

    private val _currentTime = MutableLiveData<Pair<Long, Long>>()
    val currentTime: LiveData<Pair<Long, Long>> get() = _currentTime
    private val _audioModel = MutableLiveData<AudioModel>()
    val audioModel: LiveData<AudioModel> get() = _audioModel

    fun setIsPlaying(isPlaying: Boolean) {
        _isPlaying.value = isPlaying
    }
    /**
     * The pair's first value is the current time and its second is the duration. setValue here
     * requires a main-thread caller.
     */
    fun updateProgress(currentTime: Long, duration: Long) {
        _currentTime.value = Pair(currentTime, duration)
    }
    fun updateNameSong(audioModel: AudioModel) {
      _audioModel.value = audioModel
    }
}
