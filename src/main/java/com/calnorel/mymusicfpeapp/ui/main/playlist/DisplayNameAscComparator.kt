/*
 * Sorts audio files by display name ascending without regard to case, since both names are
 * lowercased first; a missing name sorts before any present one, e.g. null, "a.mp3", "B.mp3".
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import com.calnorel.mymusicfpeapp.database.PlaylistEntity

class DisplayNameAscComparator<T> : Comparator<PlaylistEntity.AudioFile> {

    override fun compare(o1: PlaylistEntity.AudioFile, o2: PlaylistEntity.AudioFile): Int {
        val displayName1 = o1.displayName?.lowercase()
        val displayName2 = o2.displayName?.lowercase()

        return when {
            displayName1 == null && displayName2 == null -> 0
            displayName1 == null -> -1
            displayName2 == null -> 1
            else -> displayName1.compareTo(displayName2)
        }
    }
}
