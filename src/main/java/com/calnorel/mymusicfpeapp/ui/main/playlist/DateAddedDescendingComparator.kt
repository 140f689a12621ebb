package com.calnorel.mymusicfpeapp.ui.main.playlist

import com.calnorel.mymusicfpeapp.database.PlaylistEntity.AudioFile

import java.util.Comparator

import kotlin.comparisons.compareValues

/** A [Comparator] that compares AudioFile objects based on their date added in descending order. */
class DateAddedDescendingComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        // Any element that is not an AudioFile throws ClassCastException here.
        val audioFile1 = o1 as AudioFile
        val audioFile2 = o2 as AudioFile
        // Swapped arguments give the newest date first.
        return compareValues(audioFile2.dateAdded, audioFile1.dateAdded)
    }
}
