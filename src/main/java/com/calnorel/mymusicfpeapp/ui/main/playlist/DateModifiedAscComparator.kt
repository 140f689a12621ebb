/*
 * Orders audio files by dateModified ascending through its own compareTo, so the smallest value
 * comes first and equal values tie.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import com.calnorel.mymusicfpeapp.database.PlaylistEntity

class DateModifiedAscComparator<T> : Comparator<PlaylistEntity.AudioFile> {

    override fun compare(o1: PlaylistEntity.AudioFile, o2: PlaylistEntity.AudioFile): Int {
        return o1.dateModified.compareTo(o2.dateModified)
    }
}
