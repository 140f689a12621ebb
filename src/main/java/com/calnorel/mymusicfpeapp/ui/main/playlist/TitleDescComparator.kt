/*
 * Orders audio files by title descending, ignoring case: o2's title fills the first slot, so the
 * ascending rules run in reverse and a null title ends up last, e.g. "Beta", "alpha", null.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import com.calnorel.mymusicfpeapp.database.PlaylistEntity

class TitleDescComparator<T> : Comparator<PlaylistEntity.AudioFile> {

    override fun compare(o1: PlaylistEntity.AudioFile, o2: PlaylistEntity.AudioFile): Int {
        val title1 = o2.title?.lowercase()
        val title2 = o1.title?.lowercase()

        return when {
            title1 == null && title2 == null -> 0
            title1 == null -> -1 // Treat null as smaller
            title2 == null -> 1  // Treat null as smaller
            else -> title1.compareTo(title2)
        }
    }
}
