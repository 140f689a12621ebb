/*
 * Holds what the search screen shows: one LiveData per result kind plus the chosen tab. The
 * mutable versions stay private and only read-only views are exposed. Writers replace whole lists,
 * and observers always get the latest list for each kind.
 */
package com.calnorel.mymusicfpeapp.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.PlaylistWithAudioCount
import com.calnorel.mymusicfpeapp.model.AlbumWithAudioModel
import com.calnorel.mymusicfpeapp.model.ArtistWithAudioModel
import com.calnorel.mymusicfpeapp.model.AudioModel

/**
 * The local search's results (tracks, albums, artists, playlists) and the selected result tab.
 * The update functions use postValue, since SearchFragment calls them from its IO work too.
 */
class SearchViewModel : ViewModel() {
    private val _listTrack = MutableLiveData<ArrayList<AudioModel>>()
    val listTrack: LiveData<ArrayList<AudioModel>> get() = _listTrack
    private val _listAlbum = MutableLiveData<ArrayList<AlbumWithAudioModel>>()
    val listAlbum: LiveData<ArrayList<AlbumWithAudioModel>> get() = _listAlbum
    private val _listArtist = MutableLiveData<ArrayList<ArtistWithAudioModel>>()
    val listArtist: LiveData<ArrayList<ArtistWithAudioModel>> get() = _listArtist
    private val _listPlaylist = MutableLiveData<ArrayList<PlaylistWithAudioCount>>()
    val listPlaylist: LiveData<ArrayList<PlaylistWithAudioCount>> get() = _listPlaylist

    /**
     * The shown tab: 0 track, 1 album, 2 artist, 3 playlist. Tracks until another is chosen.
     */
    private val _keyList = MutableLiveData(0)
    val keyList: LiveData<Int> get() = _keyList

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setKeyList(key: Int) {
        _keyList.value = key
    }

    fun filterData(query: String) {
    }

    fun updateTrack(list: ArrayList<AudioModel>) {
        // postValue delivers only the last of several posts made before the main thread runs, so
        // observers may skip intermediate lists.
        _listTrack.postValue(list)
    }

    fun updateAlbum(list: ArrayList<AlbumWithAudioModel>) {
        _listAlbum.postValue(list)
    }

    fun updateArtist(list: ArrayList<ArtistWithAudioModel>) {
        _listArtist.postValue(list)
    }

    fun updatePlaylist(list: ArrayList<PlaylistWithAudioCount>) {
        _listPlaylist.postValue(list)
    }

    /**
     * Posts the tracks of list whose title contains query, ignoring case; an empty query keeps
     * them all.
     */
    fun updateTrackWithFilter(list: ArrayList<AudioModel>, query: String) {
        // Both branches post a copy, so later changes to the caller's list do not reach observers.
        // A null title never matches. Example: query "lo" over the titles "Hello", "World" and
        // null keeps only "Hello".
        val filtered = if (query.isEmpty()) {
            ArrayList(list)
        } else {
            ArrayList(list.filter { it.title?.contains(query, ignoreCase = true) == true })
        }
        _listTrack.postValue(filtered)
    }
}
