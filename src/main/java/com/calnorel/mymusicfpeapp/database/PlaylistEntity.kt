/*
 * Defines the Room tables for playlists, favorite audio files, audio files and the
 * playlist-to-audio link table, plus two read-only shapes that Room fills from queries. All of
 * these are nested in one holder class. Every type implements Parcelable by hand so instances can
 * travel in Bundles and Intents. Each writeToParcel must write the same fields, in the same order
 * and types, that the matching createFromParcel reads. The two composite shapes call the Playlist
 * and AudioFile parcel code inline, so changing those layouts changes the composites' layouts too.
 */
package com.calnorel.mymusicfpeapp.database

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.Junction
import androidx.room.PrimaryKey
import androidx.room.Relation

class PlaylistEntity {
    /**
     * The default playlistId of 0 lets Room assign a fresh id on insert. The Kotlin property name
     * is stored under the column playlistName.
     */
    @Entity(tableName = "favorite_playlists", indices = [Index(value = ["playlistId"])])
    data class Playlist(
        @PrimaryKey(autoGenerate = true)
        val playlistId: Long = 0,
        @ColumnInfo(name = "playlistName") val name: String
    ) : Parcelable {

        /**
         * Layout is one long followed by one string. createFromParcel reads them back in exactly
         * this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(playlistId)
            dest.writeString(name)
        }

        /**
         * Zero means the parcel holds no file descriptors. The other types return the same value.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Playlist> {
            override fun createFromParcel(parcel: Parcel): Playlist {
                // name is non-null, so the string written for it is never null. The !! throws only
                // if the parcel is malformed or misaligned.
                return Playlist(parcel.readLong(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Playlist?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The composite key lets a given audio file appear at most once in a playlist. Inserting the
     * same pair twice is a key conflict.
     */
    @Entity(tableName = "playlist_audio_cross_ref", primaryKeys = ["playlistId", "audioFileId"])
    data class PlaylistAudioCrossRef(
        val playlistId: Long,
        val audioFileId: Long
    )


    @Entity(tableName = "favorite_audio_files")
    data class FavoriteAudioFile(
        @PrimaryKey val id: Long,
        val title: String?,
        val artist: String?,
        val dateAdded: Long,
        val dateModified: Long,
        val album: String?,
        val duration: Long,
        val path: String?,
        val displayName: String?
    ) : Parcelable {

        /**
         * Nine values in fixed order. writeString also accepts the nullable title, artist, album,
         * path and displayName.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(title)
            dest.writeString(artist)
            dest.writeLong(dateAdded)
            dest.writeLong(dateModified)
            dest.writeString(album)
            dest.writeLong(duration)
            dest.writeString(path)
            dest.writeString(displayName)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<FavoriteAudioFile> {
            override fun createFromParcel(parcel: Parcel): FavoriteAudioFile {
                return FavoriteAudioFile(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FavoriteAudioFile?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * audioFileId is the column the junction table's audioFileId is matched against when loading
     * PlaylistWithAudioFiles.
     */
    @Entity(tableName = "audio_files")
    data class AudioFile(
        @PrimaryKey val audioFileId: Long,
        val title: String?,
        val artist: String?,
        val dateAdded: Long,
        val dateModified: Long,
        val album: String?,
        val duration: Long,
        val path: String?,
        val displayName: String?

    ) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(audioFileId)
            dest.writeString(title)
            dest.writeString(artist)
            dest.writeLong(dateAdded)
            dest.writeLong(dateModified)
            dest.writeString(album)
            dest.writeLong(duration)
            dest.writeString(path)
            dest.writeString(displayName)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<AudioFile> {
            override fun createFromParcel(parcel: Parcel): AudioFile {
                return AudioFile(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AudioFile?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * This is not a table. Room embeds the playlist's columns, then finds cross-ref rows with the
     * same playlistId and loads the AudioFile rows whose audioFileId they list.
     */
    data class PlaylistWithAudioFiles(
        @Embedded val playlist: Playlist,
        @Relation(
            parentColumn = "playlistId",
            entityColumn = "audioFileId",
            associateBy = Junction(PlaylistAudioCrossRef::class)
        )
        var audioFiles: List<AudioFile>
    ) : Parcelable {

        /**
         * The layout is the playlist's long and string, an int count, then nine values per file.
         * For example, a playlist with 2 files writes 2 + 1 + 18 values. An empty list writes just
         * the count 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            playlist.writeToParcel(dest, flags)
            dest.writeInt(audioFiles.size)
            for (audioFile in audioFiles) {
                audioFile.writeToParcel(dest, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PlaylistWithAudioFiles> {
            override fun createFromParcel(parcel: Parcel): PlaylistWithAudioFiles {
                val playlist = Playlist.CREATOR.createFromParcel(parcel)
                // The nested creators read sequentially from the parcel's current position. The
                // count tells the loop how many nine-value AudioFile blocks follow the playlist.
                val size = parcel.readInt()
                val audioFiles = ArrayList<AudioFile>(size)
                for (i in 0 until size) {
                    audioFiles.add(AudioFile.CREATOR.createFromParcel(parcel))
                }
                return PlaylistWithAudioFiles(playlist, audioFiles)
            }

            override fun newArray(size: Int): Array<PlaylistWithAudioFiles?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * audioCount is filled from a query result column aliased audioCount, read alongside the
     * playlist's own columns.
     */
    data class PlaylistWithAudioCount(
        @Embedded val playlist: Playlist,
        @ColumnInfo(name = "audioCount") val audioCount: Int
    ) : Parcelable {

        /**
         * The playlist's fields come first, then the count, matching the read order below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            playlist.writeToParcel(dest, flags)
            dest.writeInt(audioCount)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PlaylistWithAudioCount> {
            override fun createFromParcel(parcel: Parcel): PlaylistWithAudioCount {
                // Kotlin evaluates arguments left to right, so the playlist's fields are consumed
                // before the count is read.
                return PlaylistWithAudioCount(
                    Playlist.CREATOR.createFromParcel(parcel),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PlaylistWithAudioCount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
