/*
 * Wraps a PlaylistDao so callers can add, query, rename and delete playlists, audio files and the
 * links between them, with each suspend call forwarding to the DAO. Playlist membership is stored
 * as cross-reference rows keyed by a playlist id and an audio file id. removeNonExistentAudioFiles
 * checks every stored audio path on disk, deletes the records whose file is missing, and then asks
 * the DAO to clear playlist entries left pointing at removed audio.
 */
package com.calnorel.mymusicfpeapp.database

import com.calnorel.mymusicfpeapp.database.PlaylistEntity.AudioFile
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.Playlist
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.PlaylistAudioCrossRef
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.PlaylistWithAudioCount
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.PlaylistWithAudioFiles
import java.io.File

class PlaylistRepository(private val playlistDao:PlaylistDao)
{
    /**
     * Returns the Long produced by insertPlaylist unchanged.
     */
    suspend fun addPlaylist(playlist: Playlist): Long =
        playlistDao.insertPlaylist(playlist)


    suspend fun addAudioFile(audioFile: AudioFile) {
        playlistDao.insertAudioFile(audioFile)
    }

    /**
     * Links an existing playlist and audio file by inserting one cross-reference row; neither the
     * playlist nor the audio record is created here.
     */
    suspend fun addAudioToPlaylist(playlistId: Long, audioFileId: Long)
    {
        playlistDao.insertPlaylistAudioCrossRef(
            PlaylistAudioCrossRef(playlistId, audioFileId)
        )
    }


    /**
     * The result is nullable, so callers must handle the case where no playlist is returned for
     * the id.
     */
    suspend fun getPlaylistWithAudioFiles(playlistId: Long): PlaylistWithAudioFiles? =
        playlistDao.getPlaylistWithAudioFiles(playlistId)


    suspend fun removeAudioFromPlaylist(playlistId: Long, audioFileId: Long)
    {
        playlistDao.removeAudioFromPlaylist(playlistId, audioFileId)
    }

    suspend fun deletePlaylist(playlist: Playlist)
    {
        playlistDao.deletePlaylist(playlist)
    }

    suspend fun getAllPlaylistsWithAudioCount(): List<PlaylistWithAudioCount> = playlistDao.getAllPlaylistsWithAudioCount()

    suspend fun updatePlaylistName(playlistId: Long, newName: String) {
        playlistDao.updatePlaylistName(playlistId, newName)
    }

    suspend fun getAllPlaylistsWithAudios(): List<PlaylistWithAudioFiles>{
        return playlistDao.getAllPlaylistsWithAudios()
    }

    suspend fun removeNonExistentAudioFiles() {
        val audioFiles = playlistDao.getAllAudioFiles()
        audioFiles.forEach { audio ->
            val file = File(audio.path ?: "")
            if (!file.exists()) {
                playlistDao.deleteAudioFileByPath(audio.path ?: "")
            }
        }

        // Cập nhật lại danh sách playlist
        playlistDao.removeInvalidAudioFromPlaylists()
    }

}
