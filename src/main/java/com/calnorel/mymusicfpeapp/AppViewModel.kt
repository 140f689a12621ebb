/*
 * Holds the music library and playlist state for the UI, and passes user actions on to the
 * playlist database. loadData fills the track, artist, album and download lists from a device
 * scan. sortListTrack reorders the track list and removeItemInTrack trims it. Each of these three
 * rebuilds the artist, album and download groupings from the current track list, so all four lists
 * stay in step. Favourites are read as a LiveData straight from the DAO, while the playlist lists
 * are snapshots that each playlist write refreshes by querying the repository again. Most writes
 * run in viewModelScope coroutines, so callers return before the database work ends.
 */
package com.calnorel.mymusicfpeapp

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.calnorel.mymusicfpeapp.database.PlaylistDatabase
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.AudioFile
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.FavoriteAudioFile
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.Playlist
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.PlaylistWithAudioCount
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.PlaylistWithAudioFiles
import com.calnorel.mymusicfpeapp.database.PlaylistRepository
import com.calnorel.mymusicfpeapp.model.AlbumWithAudioModel
import com.calnorel.mymusicfpeapp.model.ArtistWithAudioModel
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Constant
import com.calnorel.mymusicfpeapp.utils.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * One DAO instance serves both the favourite calls made here and the repository built in init.
     */
    private val audioDao = PlaylistDatabase.getDatabase(application).audioFileDao()

    /**
     * Comes straight from the DAO and is never reposted by any method here, unlike the playlist
     * snapshots below.
     */
    val allFavoriteSongs: LiveData<List<FavoriteAudioFile>> = audioDao.getAllFavoriteSongs()
    /**
     * Stays unset until a playlist write or getAllPlaylistsWithAudioCount posts the first query
     * result.
     */
    private val _playlists = MutableLiveData<List<PlaylistWithAudioCount>>()
    val playlists: LiveData<List<PlaylistWithAudioCount>> get() = _playlists
    private val _playlistsWithAudios = MutableLiveData<List<PlaylistWithAudioFiles>>()
    val playlistsWithAudios: LiveData<List<PlaylistWithAudioFiles>> get() = _playlistsWithAudios
    private val repository: PlaylistRepository
    /**
     * Starts as an empty list so listTrack.value is non-null before loadData finishes; the artist
     * and album lists start with no value at all.
     */
    private val _listTrack = MutableLiveData<ArrayList<AudioModel>>(ArrayList())
    private val _listTrackDownload = MutableLiveData<ArrayList<AudioModel>>(ArrayList())
    private val _listArtist = MutableLiveData<ArrayList<ArtistWithAudioModel>>()
    private val _listAlbum = MutableLiveData<ArrayList<AlbumWithAudioModel>>()
    /**
     * Becomes true when a loadData scan starts and false after it ends, even when the scan finds
     * no files.
     */
    private val _isRefresh = MutableLiveData<Boolean>()
    /**
     * Only ever set to true, when the caller of a playlist add reports its last item; nothing in
     * this class resets it.
     */
    private val _isDone = MutableLiveData<Boolean>()

    val listTrack: LiveData<ArrayList<AudioModel>> get() = _listTrack
    val listTrackDownload: LiveData<ArrayList<AudioModel>> get() = _listTrackDownload
    val listArtist: LiveData<ArrayList<ArtistWithAudioModel>> get() = _listArtist
    val listAlbum: LiveData<ArrayList<AlbumWithAudioModel>> get() = _listAlbum
    val isRefresh: LiveData<Boolean> get() = _isRefresh
    val isDone: LiveData<Boolean> get() = _isDone

    /**
     * Runs after audioDao above is initialised, since Kotlin runs property initialisers and init
     * blocks in source order.
     */
    init {
        repository = PlaylistRepository(audioDao)
    }

    /**
     * Copies nine fields of the track into the favourite entity; the launch returns at once and
     * the insert shows up only through allFavoriteSongs.
     */
    fun addFavoriteSong(audio: AudioModel) {
        viewModelScope.launch {
            val favoriteAudioFile = FavoriteAudioFile(
                audio.id,
                audio.title,
                audio.artist,
                audio.dateAdded,
                audio.dateModified,
                audio.album,
                audio.duration,
                audio.path,
                audio.displayName
            )

            audioDao.insertFavoriteSong(favoriteAudioFile)
        }
    }

    fun deleteFavoriteSong(audio: AudioModel) {
        viewModelScope.launch {
            // Rebuilds the same entity from the track's fields, so the DAO gets the same values
            // addFavoriteSong would insert for this track.
            val favoriteAudioFile = FavoriteAudioFile(
                audio.id,
                audio.title,
                audio.artist,
                audio.dateAdded,
                audio.dateModified,
                audio.album,
                audio.duration,
                audio.path,
                audio.displayName
            )

            audioDao.deleteFavoriteSong(favoriteAudioFile)
        }
    }

    fun deleteAllFavoriteSong() {
        viewModelScope.launch {
            audioDao.deleteAllFavoriteSongs()
        }
    }

    /**
     * The new playlist's id is not used here; refreshPlaylists starts its own coroutine, so this
     * one does not wait for the count query.
     */
    fun addPlaylist(name: String) = viewModelScope.launch {
        val playlist = Playlist(name = name)
        repository.addPlaylist(playlist)
        refreshPlaylists()
        _playlistsWithAudios.postValue(repository.getAllPlaylistsWithAudios())
    }

    /**
     * current and size let a caller adding tracks one by one mark the final add. With current 5
     * and size 5, isDone becomes true; if either is null or they differ, nothing is posted.
     */
    fun addAudioToPlaylist(
        playlistId: Long,
        audioFile: AudioFile,
        current: Int? = null,
        size: Int? = null
    ) =
        viewModelScope.launch {
            // The audio row is stored before the link is made, so the link names an audio file id
            // that has already been written.
            repository.addAudioFile(audioFile)
            repository.addAudioToPlaylist(playlistId, audioFile.audioFileId)
            current?.let {
                size?.let {
                    if (current == size)
                        _isDone.postValue(true)
                }
            }
            refreshPlaylists()

        }

    fun addPlaylistAndAddAudioToPlaylist(
        name: String,
        audioFiles: ArrayList<AudioFile>,
        current: Int? = null,
        size: Int? = null
    ) =
        viewModelScope.launch {
            val playlist = Playlist(name = name)
            // The id returned by the repository is the playlist key that every link in the loop
            // below uses.
            val id = repository.addPlaylist(playlist)
            _playlistsWithAudios.postValue(repository.getAllPlaylistsWithAudios())
            // Each file is stored and then linked in turn; an empty list gives an empty playlist.
            for (audioFile in audioFiles) {
                repository.addAudioFile(audioFile)
                repository.addAudioToPlaylist(id, audioFile.audioFileId)
            }
            current?.let {
                size?.let {
                    if (current == size)
                        _isDone.postValue(true)
                }
            }
            refreshPlaylists()

        }

    /**
     * Builds a fresh LiveData on each call. It emits one result, which is null when no playlist
     * has this id, and later playlist changes do not update it.
     */
    fun getPlaylistWithAudioFiles(playlistId: Long): LiveData<PlaylistWithAudioFiles?> =
        liveData {
            emit(repository.getPlaylistWithAudioFiles(playlistId))
        }

    /**
     * Only the count snapshot is refreshed; playlistsWithAudios keeps its older value until
     * getAllPlaylistsWithAudios is called.
     */
    fun removeAudioFromPlaylist(playlistId: Long, audioFileId: Long) = viewModelScope.launch {
        repository.removeAudioFromPlaylist(playlistId, audioFileId)
        refreshPlaylists()
    }

    fun deletePlaylist(playlist: Playlist) = viewModelScope.launch {
        repository.deletePlaylist(playlist)
        refreshPlaylists()
    }

    fun updatePlaylistName(playlistId: Long, newName: String) {
        viewModelScope.launch {
            repository.updatePlaylistName(playlistId, newName)
            refreshPlaylists()
        }
    }

    /**
     * Launches a separate coroutine instead of suspending, so both plain functions and launched
     * blocks can call it.
     */
    private fun refreshPlaylists() {
        viewModelScope.launch {
            _playlists.postValue(repository.getAllPlaylistsWithAudioCount())
        }
    }

    /**
     * Runs the same query as refreshPlaylists, exposed so a screen can trigger the first load.
     */
    fun getAllPlaylistsWithAudioCount() {
        viewModelScope.launch {
            _playlists.postValue(repository.getAllPlaylistsWithAudioCount())
        }
    }

    fun getAllPlaylistsWithAudios() {
        viewModelScope.launch {
            _playlistsWithAudios.postValue(repository.getAllPlaylistsWithAudios())
        }
    }

    /**
     * Without the permission nothing is launched and no flag is posted, so isRefresh keeps its
     * last value.
     */
    fun loadData(context: Context) {
        if (PermissionUtils.havePermissions(context)) {
            // Runs on the IO dispatcher, which is why every update here uses postValue rather than
            // setting the value directly.
            viewModelScope.launch(Dispatchers.IO) {
                _isRefresh.postValue(true)
                val list = AudioLoader.getAllAudioFiles(context)
                val newList = ArrayList<AudioModel>()
                newList.clear()
                newList.addAll(list)
                // An empty scan leaves the track, artist, album and download lists at their
                // previous values rather than clearing them.
                if (list.isNotEmpty()) {
                    _listTrack.postValue(newList)
                    val listArtist = ArrayList<ArtistWithAudioModel>()
                    listArtist.addAll(AudioLoader.groupByArtist(newList))

                    val listAlbum = ArrayList<AlbumWithAudioModel>()
                    listAlbum.addAll(AudioLoader.groupByAlbum(newList))

                    val listTrackDownload = ArrayList<AudioModel>()
                    listTrackDownload.addAll(AudioLoader.filterAudioFilesInMusicDownload(newList))
                    _listArtist.postValue(listArtist)
                    _listAlbum.postValue(listAlbum)
                    _listTrackDownload.postValue(listTrackDownload)
                }

                _isRefresh.postValue(false)
            }
        }
    }

    /**
     * Sorts the ArrayList held by _listTrack in place, so any holder of that reference sees the
     * new order before the post is delivered. A typeSort that matches no branch leaves the order
     * as it is, but the regrouping below still runs.
     */
    fun sortListTrack(typeSort: String) {
        val list = listTrack.value
        when (typeSort) {
            Constant.SORT_BY_ARTIST_DESC -> {
                // Lists of zero or one track need no sorting and are posted unchanged.
                if (list != null) {
                    if (list.size > 1) {
                        // Kotlin orders a null key before any non-null one, so tracks with no
                        // artist go last here and first in the ascending branch. The same holds
                        // for title, album and file name.
                        list.sortByDescending { it.artist?.lowercase() }
                    }
                }
                list?.let {
                    _listTrack.postValue(list)
                }
            }

            Constant.SORT_BY_ARTIST_ASC -> {
                if (list != null) {
                    if (list.size > 1) {
                        list.sortBy { it.artist?.lowercase() }
                    }
                }
                list?.let { _listTrack.postValue(list) }
            }

            Constant.SORT_BY_TITLE_DESC -> {
                if (list != null) {
                    if (list.size > 1) {
                        list.sortByDescending { it.title?.lowercase() }
                    }
                }
                list?.let { _listTrack.postValue(list) }
            }

            Constant.SORT_BY_TITLE_ASC -> {
                if (list != null) {
                    if (list.size > 1) {
                        list.sortBy { it.title?.lowercase() }
                    }
                }
                list?.let { _listTrack.postValue(list) }
            }

            Constant.SORT_BY_ALBUM_DESC -> {
                if (list != null) {
                    if (list.size > 1) {
                        list.sortByDescending { it.album?.lowercase() }
                    }
                }
                list?.let { _listTrack.postValue(list) }
            }

            Constant.SORT_BY_ALBUM_ASC -> {
                if (list != null) {
                    if (list.size > 1) {
                        list.sortBy { it.album?.lowercase() }
                    }
                }
                list?.let { _listTrack.postValue(list) }
            }

            Constant.SORT_BY_DURATION_DESC -> {
                if (list != null) {
                    if (list.size > 1) {
                        // Duration and the two dates are compared as values, with no lowercase
                        // step and no null ordering to consider.
                        list.sortByDescending { it.duration }
                    }
                }
                list?.let { _listTrack.postValue(list) }
            }

            Constant.SORT_BY_DURATION_ASC -> {
                if (list != null) {
                    if (list.size > 1) {
                        list.sortBy { it.duration }
                    }
                }
                list?.let { _listTrack.postValue(list) }
            }

            Constant.SORT_BY_FILENAME_DESC -> {
                if (list != null) {
                    if (list.size > 1) {
                        list.sortByDescending { it.displayName?.lowercase() }
                    }
                }
                list?.let { _listTrack.postValue(list) }
            }

            Constant.SORT_BY_FILENAME_ASC -> {
                if (list != null) {
                    if (list.size > 1) {
                        list.sortBy { it.displayName?.lowercase() }
                    }
                }
                list?.let { _listTrack.postValue(list) }
            }

            Constant.SORT_BY_DATE_MODIFIED_DESC -> {
                if (list != null) {
                    if (list.size > 1) {
                        list.sortByDescending { it.dateModified }
                    }
                }
                list?.let { _listTrack.postValue(list) }
            }

            Constant.SORT_BY_DATE_MODIFIED_ASC -> {
                if (list != null) {
                    if (list.size > 1) {
                        list.sortBy { it.dateModified }
                    }
                }
                list?.let { _listTrack.postValue(list) }
            }

            Constant.SORT_BY_DATE_ADDED_DESC -> {
                if (list != null) {
                    if (list.size > 1) {
                        list.sortByDescending { it.dateAdded }
                    }
                }
                list?.let { _listTrack.postValue(list) }
            }

            Constant.SORT_BY_DATE_ADDED_ASC -> {
                if (list != null) {
                    if (list.size > 1) {
                        list.sortBy { it.dateAdded }
                    }
                }
                list?.let { _listTrack.postValue(list) }
            }
        }
        // Regroup artists, albums and downloads from the sorted list
        if (list != null) {
            // Grouping runs on the sorted list, so the artist, album and download lists follow the
            // chosen track order.
            if (list.isNotEmpty()) {
                val listArtist = ArrayList<ArtistWithAudioModel>()
                listArtist.addAll(AudioLoader.groupByArtist(list))
                val listAlbum = ArrayList<AlbumWithAudioModel>()
                listAlbum.addAll(AudioLoader.groupByAlbum(list))
                val listTrackDownload = ArrayList<AudioModel>()
                listTrackDownload.addAll(AudioLoader.filterAudioFilesInMusicDownload(list))
                _listArtist.postValue(listArtist)
                _listAlbum.postValue(listAlbum)
                _listTrackDownload.postValue(listTrackDownload)
            }
        }
    }

    /**
     * No playlist refresh follows, so playlists keeps its last posted value until another playlist
     * write or query.
     */
    fun removeNonExistentAudioFiles() {
        viewModelScope.launch {
            repository.removeNonExistentAudioFiles()
        }
    }

    /**
     * contains and remove rely on AudioModel equality, and remove drops only the first matching
     * entry.
     */
    fun removeItemInTrack(audio: AudioModel) {
        if (_listTrack.value != null) {
            if (_listTrack.value!!.contains(audio)) {
                // The copy gives observers a new list instance instead of changing the one they
                // already hold.
                val temp = ArrayList<AudioModel>()
                temp.addAll(_listTrack.value!!)
                temp.remove(audio)
                // Setting value directly needs the main thread, so unlike the posted updates
                // below, this method must be called from it.
                _listTrack.value = temp

                val listArtist = ArrayList<ArtistWithAudioModel>()
                // Reads back the list just set, so the groupings no longer include the removed
                // track.
                listArtist.addAll(AudioLoader.groupByArtist(_listTrack.value!!))

                val listAlbum = ArrayList<AlbumWithAudioModel>()
                listAlbum.addAll(AudioLoader.groupByAlbum(_listTrack.value!!))

                val listTrackDownload = ArrayList<AudioModel>()
                listTrackDownload.addAll(AudioLoader.filterAudioFilesInMusicDownload(_listTrack.value!!))

                _listArtist.postValue(listArtist)
                _listAlbum.postValue(listAlbum)
                _listTrackDownload.postValue(listTrackDownload)
            }
        }
    }
}
