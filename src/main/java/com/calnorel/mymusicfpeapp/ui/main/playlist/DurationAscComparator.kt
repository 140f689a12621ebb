/*
 * Orders audio files shortest first by comparing their duration values directly; equal durations
 * tie.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import com.calnorel.mymusicfpeapp.database.PlaylistEntity

class DurationAscComparator<T> : Comparator<PlaylistEntity.AudioFile> {

    override fun compare(o1: PlaylistEntity.AudioFile, o2: PlaylistEntity.AudioFile): Int {
        return o1.duration.compareTo(o2.duration)
    }
}
