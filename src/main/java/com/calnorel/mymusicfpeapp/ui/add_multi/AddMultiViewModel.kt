/*
 * Loads the device's audio files for a multi-add screen, drops the ones already in the caller's
 * list, and exposes the rest plus a selection set as LiveData. loadData fills the private
 * listTrackData backing list on the IO dispatcher. filterListTrack and resetTrackData then switch
 * the visible list between a filtered copy and that backing list. selectAll builds on whatever is
 * currently visible.
 */
package com.calnorel.mymusicfpeapp.ui.add_multi

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddMultiViewModel : ViewModel() {
    private val listTrackData = ArrayList<AudioModel>()
    private val _listTrack = MutableLiveData<ArrayList<AudioModel>>()
    val listTrack: LiveData<ArrayList<AudioModel>> get() = _listTrack

    private val _listTrackSelected = MutableLiveData<ArrayList<AudioModel>>()
    val listTrackSelected: LiveData<ArrayList<AudioModel>> get() = _listTrackSelected
    /**
     * Does nothing unless PermissionUtils reports the needed permissions. Tracks are excluded by
     * equals against listExistedFile. Nothing is posted when the device returned no files, so the
     * previous value stays.
     */
    fun loadData(context: Context, listExistedFile: ArrayList<AudioModel>) {
        viewModelScope.launch(Dispatchers.IO) {
            if (PermissionUtils.havePermissions(context)) {
                val list = AudioLoader.getAllAudioFiles(context)
                listTrackData.clear()
                listTrackData.addAll(list)
                listTrackData.removeAll {
                    listExistedFile.contains(it)
                }
                if (list.isNotEmpty()) {
                    // postValue is used because this runs on an IO thread, not the main thread.
                    _listTrack.postValue(listTrackData)
                }
            }
        }
    }
    fun filterListTrack(filter: String){
        // This is a case-insensitive substring match on the title. Tracks with a null title never
        // match, even for an empty filter.
        val listSearchTrack = listTrackData.filter {
            it.title?.contains(filter, true) == true
        }
        _listTrack.value = ArrayList(listSearchTrack)
    }
    fun resetTrackData(){
        _listTrack.postValue(listTrackData)
    }
    /**
     * Toggles one track in or out of the selection. A new list is assigned each time so observers
     * receive a changed instance.
     */
    fun setListSelected(audioModel: AudioModel) {
        if(listTrackSelected.value?.contains(audioModel) == true){
            val list = ArrayList<AudioModel>()
            list.addAll(listTrackSelected.value!!)
            list.remove(audioModel)
            _listTrackSelected.value = list
        }else{
            val list = ArrayList<AudioModel>()
            listTrackSelected.value?.let { list.addAll(it) }
            list.add(audioModel)
            _listTrackSelected.value = list
        }
    }
    fun selectAll(listTrack: ArrayList<AudioModel>) {
        // If every given track is already selected, they are removed from the existing list in
        // place. Otherwise the selection becomes every track now shown in listTrack, not the
        // argument.
        if (_listTrackSelected.value?.containsAll(listTrack) == true && !_listTrackSelected.value.isNullOrEmpty()) {
            _listTrackSelected.value = _listTrackSelected.value?.apply {
                removeAll(listTrack)
            }
        } else {
            _listTrackSelected.value = ArrayList(_listTrack.value!!)
        }
    }


}
