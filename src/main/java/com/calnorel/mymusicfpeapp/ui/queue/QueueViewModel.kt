/*
 * Holds the queue screen's state as LiveData, each stream written by assigning value in its own
 * method. updateListQueue publishes the caller's list object itself. clearListQueue and
 * removeAtPosition build and publish a new ArrayList instead of editing the current one, so
 * observers receive a different list object.
 */
package com.calnorel.mymusicfpeapp.ui.queue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calnorel.mymusicfpeapp.model.AudioModel

class QueueViewModel : ViewModel() {
    private val _listQueue = MutableLiveData<ArrayList<AudioModel>>()
    val listQueue: LiveData<ArrayList<AudioModel>> = _listQueue

    private val _modeRepeat = MutableLiveData<Int>()
    val modeRepeat: LiveData<Int> = _modeRepeat

    private val _isShuffle = MutableLiveData<Boolean>()
    val isShuffle: LiveData<Boolean> = _isShuffle

    private val _currentPos = MutableLiveData<Int>()
    val currentPos: LiveData<Int> = _currentPos

    fun updateListQueue(listQueue: ArrayList<AudioModel>) {
        _listQueue.value = listQueue
    }

    fun updateModeRepeat(modeRepeat: Int) {
        _modeRepeat.value = modeRepeat
    }

    fun updateCurrentPos(currentPos: Int) {
        _currentPos.value = currentPos
    }

    fun clearListQueue() {
        val list: ArrayList<AudioModel> = ArrayList()
        _listQueue.value = list
    }

    fun updateShuffle(isShuffle: Boolean) {
        _isShuffle.value = isShuffle
    }

    /**
     * Copies the current list, removes the entry at position from the copy and publishes it; for
     * example, [A, B, C] with position 1 becomes [A, C]. The position must index the current list,
     * and if no list was set yet the copy is empty.
     */
    fun removeAtPosition(position: Int) {
        val list: ArrayList<AudioModel> = ArrayList()
        _listQueue.value?.let { list.addAll(it) }
        list.removeAt(position)
        _listQueue.value = list
    }

}
