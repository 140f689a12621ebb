/*
 * Reads the device's music entries from MediaStore into AudioModel lists and provides helpers that
 * work on those lists. getAllAudioFiles is the only method here that queries the content resolver.
 * It reads the sort choice from ShPrefUtils so the database does the ordering, and the filter and
 * grouping methods keep their input list's order. groupByArtist and groupByAlbum wrap the songs in
 * ArtistWithAudioModel and AlbumWithAudioModel, and getSongFileUri rebuilds a content Uri from the
 * _ID that getAllAudioFiles stores in each model.
 */
package com.calnorel.mymusicfpeapp.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.calnorel.mymusicfpeapp.download.util.Utility
import com.calnorel.mymusicfpeapp.model.AlbumWithAudioModel
import com.calnorel.mymusicfpeapp.model.ArtistWithAudioModel
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_ALBUM_ASC
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_ALBUM_DESC
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_ARTIST_ASC
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_ARTIST_DESC
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_DATE_ADDED_ASC
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_DATE_ADDED_DESC
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_DATE_MODIFIED_ASC
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_DATE_MODIFIED_DESC
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_DURATION_ASC
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_DURATION_DESC
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_FILENAME_ASC
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_FILENAME_DESC
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_TITLE_ASC
import com.calnorel.mymusicfpeapp.utils.Constant.SORT_BY_TITLE_DESC

object AudioLoader {
    /**
     * Returns every row flagged as music, in the saved sort order. Any exception from the query or
     * from a cursor read is caught and gives an empty list, so a caller cannot tell a failure from
     * a device with no music.
     */
    fun getAllAudioFiles(context: Context): List<AudioModel> {
        val audioList = mutableListOf<AudioModel>()
        try {

            // Each column named here is looked up below with getColumnIndexOrThrow, so a name
            // missing from this array makes that lookup throw and the whole call return empty.
            val projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME
            )
            // Text columns sort with COLLATE NOCASE so "abba" and "ABBA" sort together, while
            // numeric columns need no collation. Any value that matches no SORT_BY constant,
            // including an unset preference, falls back to title ascending.
            val queryType = when (ShPrefUtils.getTypeSort(context)) {
                SORT_BY_TITLE_ASC -> MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC"
                SORT_BY_TITLE_DESC -> MediaStore.Audio.Media.TITLE + " COLLATE NOCASE DESC"
                SORT_BY_ARTIST_ASC -> MediaStore.Audio.Media.ARTIST + " COLLATE NOCASE ASC"
                SORT_BY_ARTIST_DESC -> MediaStore.Audio.Media.ARTIST + " COLLATE NOCASE DESC"
                SORT_BY_ALBUM_ASC -> MediaStore.Audio.Media.ALBUM + " COLLATE NOCASE ASC"
                SORT_BY_ALBUM_DESC -> MediaStore.Audio.Media.ALBUM + " COLLATE NOCASE DESC"
                SORT_BY_FILENAME_ASC -> MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC"
                SORT_BY_FILENAME_DESC -> MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE DESC"
                SORT_BY_DATE_ADDED_ASC -> MediaStore.Audio.Media.DATE_ADDED + " ASC"
                SORT_BY_DATE_ADDED_DESC -> MediaStore.Audio.Media.DATE_ADDED + " DESC"
                SORT_BY_DATE_MODIFIED_ASC -> MediaStore.Audio.Media.DATE_MODIFIED + " ASC"
                SORT_BY_DATE_MODIFIED_DESC -> MediaStore.Audio.Media.DATE_MODIFIED + " DESC"
                SORT_BY_DURATION_ASC -> MediaStore.Audio.Media.DURATION + " ASC"
                SORT_BY_DURATION_DESC -> MediaStore.Audio.Media.DURATION + " DESC"

                else -> MediaStore.Audio.Media.TITLE + " ASC"
            }
            // The selection keeps only rows whose IS_MUSIC flag is non-zero. A null cursor skips
            // the read loop, and the method returns an empty list.
            val cursor = context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null,
                queryType
            )
            // use closes the cursor when the block ends, even if a read throws partway through.
            cursor?.use {
                // Column indexes are resolved once before the loop rather than for every row.
                val idColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val titleColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                val artistColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                val dateAddedColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)
                val dateModifiedColumn =
                    it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)
                val albumColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
                val durationColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                val pathColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val fileNameColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                while (it.moveToNext()) {
                    val id = it.getLong(idColumn)
                    val title = it.getString(titleColumn)
                    val artist = it.getString(artistColumn)
                    val dateAdded = it.getLong(dateAddedColumn)
                    val dateModified = it.getLong(dateModifiedColumn)
                    val album = it.getString(albumColumn)
                    val duration = it.getLong(durationColumn)
                    // The DATA column holds a filesystem path string, not a Uri.
                    val path = it.getString(pathColumn)
                    val filename = it.getString(fileNameColumn)
                    audioList.add(
                        AudioModel(
                            id = id,
                            title = title,
                            artist = artist,
                            dateAdded = dateAdded,
                            dateModified = dateModified,
                            album = album,
                            duration = duration,
                            path = path,
                            displayName = filename
                        )
                    )
                }
            }
        } catch (_: Exception) {
            return mutableListOf()
        }
        return audioList


    }

    fun filterAudioFilesInMusicDownload(
        audioList: List<AudioModel>

    ): List<AudioModel> {
        // Keeps only the tracks whose stored filesystem path starts with the download folder's
        // absolute path. The input order is kept.
        val musicDirPath = Utility.getPathDownload().absolutePath
        return audioList.filter { it.path!!.startsWith(musicDirPath) }

    }

    fun longToStringDuration(
        durationInMillis: Long
    ): String  {
        // Integer division drops partial seconds. For example, 3,725,000 ms gives 3725 s, which is
        // 1 hour, (3725 % 3600) / 60 = 2 minutes and 3725 % 60 = 5 seconds, so the result is
        // "01:02:05". 125,000 ms has zero hours and gives "02:05".
        val seconds = durationInMillis / 1000
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
        } else {

            String.format("%02d:%02d", minutes, remainingSeconds)
        }
    }

    /**
     * groupBy keeps keys in first-seen order, so artists appear in the order of the input list.
     * All songs with a null artist form one group, which is labelled "Unknown Artist". Inside each
     * artist, songs with a null album are left out of the album groups.
     */
    fun groupByArtist(audioList: List<AudioModel>): List<ArtistWithAudioModel> {
        return audioList.groupBy { it.artist }
            .map { (artistName, songs) ->
                val albums = songs.filter { it.album != null }.groupBy { it.album }
                    .map { (albumName, albumSongs) ->
                        AlbumWithAudioModel(
                            albumName ?: "Unknown Album", ArrayList(
                                albumSongs
                            )
                        )
                    }

                // The third argument holds all of the artist's songs, including those with no
                // album, so it can be longer than the combined album lists.
                ArtistWithAudioModel(artistName ?: "Unknown Artist", ArrayList(albums), ArrayList(songs))
            }
    }

    /**
     * Unlike groupByArtist, songs with a null album are not dropped here. They form their own
     * group, and null is passed as that group's name.
     */
    fun groupByAlbum(audioList:  ArrayList<AudioModel>): ArrayList<AlbumWithAudioModel> {
        return ArrayList(
            audioList.groupBy { it.album }
                .map { (albumName, songs) ->
                    AlbumWithAudioModel(albumName, ArrayList(songs))

                }
        )

    }
    /**
     * Appends the MediaStore _ID to the external audio collection Uri. For example, id 42 gives
     * that collection Uri followed by "/42".
     */
    fun getSongFileUri(songId: Long): Uri {
        return ContentUris.withAppendedId(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            songId
        )
    }
}
