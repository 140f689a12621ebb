/*
 * Orders audio files by artist ascending, comparing lowercased names; a null artist sorts first
 * and two nulls compare equal, e.g. null, "abba", "Beatles".
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import com.calnorel.mymusicfpeapp.database.PlaylistEntity

class ArtistAscComparator<T> : Comparator<PlaylistEntity.AudioFile> {

    override fun compare(o1: PlaylistEntity.AudioFile, o2: PlaylistEntity.AudioFile): Int {
        val artist1 = o1.artist?.lowercase()
        val artist2 = o2.artist?.lowercase()

        return when {
            artist1 == null && artist2 == null -> 0
            artist1 == null -> -1
            artist2 == null -> 1
            else -> artist1.compareTo(artist2)
        }
    }
}
