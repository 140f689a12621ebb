/*
 * Orders audio files by album name descending, ignoring case; swapping the operands reverses the
 * ascending rule, so files with no album sort after all others.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import com.calnorel.mymusicfpeapp.database.PlaylistEntity

class AlbumDescComparator<T> : Comparator<PlaylistEntity.AudioFile> {

    override fun compare(o1: PlaylistEntity.AudioFile, o2: PlaylistEntity.AudioFile): Int {
        val album1 = o2.album?.lowercase()
        val album2 = o1.album?.lowercase()

        return when {
            album1 == null && album2 == null -> 0
            album1 == null -> -1
            album2 == null -> 1
            else -> album1.compareTo(album2)
        }
    }
}
