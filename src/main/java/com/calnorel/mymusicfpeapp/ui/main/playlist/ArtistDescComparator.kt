/*
 * Orders audio files by artist descending: o2's artist is read into the first slot, so the
 * lowercase comparison runs in reverse, e.g. "Beatles", "abba", then a null artist last.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import com.calnorel.mymusicfpeapp.database.PlaylistEntity

class ArtistDescComparator<T> : Comparator<PlaylistEntity.AudioFile> {

    override fun compare(o1: PlaylistEntity.AudioFile, o2: PlaylistEntity.AudioFile): Int {
        val artist1 = o2.artist?.lowercase()
        val artist2 = o1.artist?.lowercase()

        return when {
            artist1 == null && artist2 == null -> 0
            artist1 == null -> -1
            artist2 == null -> 1
            else -> artist1.compareTo(artist2)
        }
    }
}
