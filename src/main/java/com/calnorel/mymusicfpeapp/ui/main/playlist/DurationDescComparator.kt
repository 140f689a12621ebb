/*
 * Orders audio files longest first by comparing o2's duration with o1's, the reverse of the
 * ascending comparator.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import com.calnorel.mymusicfpeapp.database.PlaylistEntity

class DurationDescComparator<T> : Comparator<PlaylistEntity.AudioFile> {

    override fun compare(o1: PlaylistEntity.AudioFile, o2: PlaylistEntity.AudioFile): Int {
        return o2.duration.compareTo(o1.duration)
    }
}
