/*
 * Sorts audio files by display name descending, ignoring case: reading o2 before o1 flips the
 * ascending rule, so "b.mp3" precedes "A.mp3" and files with no display name come last.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import com.calnorel.mymusicfpeapp.database.PlaylistEntity

class DisplayNameDescComparator<T> : Comparator<PlaylistEntity.AudioFile> {

    override fun compare(o1: PlaylistEntity.AudioFile, o2: PlaylistEntity.AudioFile): Int {
        val displayName1 = o2.displayName?.lowercase()
        val displayName2 = o1.displayName?.lowercase()

        return when {
            displayName1 == null && displayName2 == null -> 0
            displayName1 == null -> -1
            displayName2 == null -> 1
            else -> displayName1.compareTo(displayName2)
        }
    }
}
