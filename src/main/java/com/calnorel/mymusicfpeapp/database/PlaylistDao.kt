/*
 * Declares the Room data-access methods for playlists, audio files, the many-to-many links between
 * them, and favourite songs; Room generates the SQL-backed implementation. Playlists and audio
 * files are joined through playlist_audio_cross_ref rows, so putting a song in a playlist needs
 * both an audio_files row and a cross-ref row. Links that point at audio files no longer present
 * are cleared by removeInvalidAudioFromPlaylists. Most calls are suspend functions for coroutines;
 * the favourites list is observed through LiveData instead.
 */
package com.calnorel.mymusicfpeapp.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.AudioFile
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.FavoriteAudioFile
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.Playlist
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.PlaylistAudioCrossRef
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.PlaylistWithAudioCount
import com.calnorel.mymusicfpeapp.database.PlaylistEntity.PlaylistWithAudioFiles

@Dao
interface PlaylistDao {

    // Insert a new playlist and return the generated playlistId
    @Insert
    suspend fun insertPlaylist(playlist: Playlist): Long

    // Get all playlists
    @Transaction
    @Query("SELECT * FROM favorite_playlists")
    suspend fun getAllPlaylistsWithAudios(): List<PlaylistWithAudioFiles>

    /**
     * Returns every stored audio file, whether or not any playlist links to it.
     */
    @Query("SELECT * FROM audio_files")
    suspend fun getAllAudioFiles(): List<AudioFile>

    // Get playlists with audio count
    @Transaction
    @Query("""
    SELECT 
        favorite_playlists.playlistId, 
        favorite_playlists.playlistName, 
        COUNT(playlist_audio_cross_ref.audioFileId) AS audioCount 
    FROM 
        favorite_playlists 
    LEFT JOIN 
        playlist_audio_cross_ref 
    ON 
        favorite_playlists.playlistId = playlist_audio_cross_ref.playlistId 
    GROUP BY 
        favorite_playlists.playlistId
""")
    /**
     * The LEFT JOIN keeps playlists that have no links, and COUNT over the cross-ref column skips
     * the resulting nulls, so an empty playlist gets audioCount 0 while one with three links gets
     * 3.
     */
    suspend fun getAllPlaylistsWithAudioCount(): List<PlaylistWithAudioCount>


    // Insert an audio file
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAudioFile(audioFile: AudioFile)

    // Insert a cross-reference between playlist and audio file
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPlaylistAudioCrossRef(crossRef: PlaylistAudioCrossRef)

    // Get playlist with audio files
    @Transaction
    @Query("SELECT * FROM favorite_playlists WHERE playlistId = :playlistId")
    suspend fun getPlaylistWithAudioFiles(playlistId: Long): PlaylistWithAudioFiles

    @Query("DELETE FROM playlist_audio_cross_ref WHERE playlistId = :playlistId AND audioFileId = :audioFileId")
    suspend fun removeAudioFromPlaylist(playlistId: Long, audioFileId: Long)

    /**
     * Deletes each link whose audioFileId has no matching audio_files row, for example after
     * deleteAudioFileByPath removed that file.
     */
    @Query("DELETE FROM playlist_audio_cross_ref WHERE audioFileId NOT IN (SELECT audioFileId FROM audio_files)")
    suspend fun removeInvalidAudioFromPlaylists()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavoriteSong(song: FavoriteAudioFile)

    @Delete
    suspend fun deleteFavoriteSong(song: FavoriteAudioFile)

    @Query("DELETE FROM favorite_audio_files")
    suspend fun deleteAllFavoriteSongs()

    /**
     * Not suspend: Room runs the query off the main thread and re-emits the list whenever
     * favorite_audio_files changes.
     */
    @Query("SELECT * FROM favorite_audio_files")
    fun getAllFavoriteSongs(): LiveData<List<FavoriteAudioFile>>

    @Query("DELETE FROM audio_files WHERE path = :filePath")
    suspend fun deleteAudioFileByPath(filePath: String)

    @Delete
    suspend fun deletePlaylist(playlist: Playlist)

    /**
     * An unknown playlistId updates no rows and raises no error.
     */
    @Query("UPDATE favorite_playlists SET playlistName = :newName WHERE playlistId = :playlistId")
    suspend fun updatePlaylistName(playlistId: Long, newName: String)


}
