/*
 * Orders audio files by title ascending, with null titles first and two null titles tying, e.g.
 * null, "alpha", "Beta"; lowercasing first means "Apple" and "apple" tie.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import com.calnorel.mymusicfpeapp.database.PlaylistEntity

class TitleAscComparator<T> : Comparator<PlaylistEntity.AudioFile> {

    override fun compare(o1: PlaylistEntity.AudioFile, o2: PlaylistEntity.AudioFile): Int {
        val title1 = o1.title?.lowercase()
        val title2 = o2.title?.lowercase()

        return when {
            title1 == null && title2 == null -> 0
            title1 == null -> -1 // Treat null as smaller
            title2 == null -> 1  // Treat null as smaller
            else -> title1.compareTo(title2)
        }
    }
}
