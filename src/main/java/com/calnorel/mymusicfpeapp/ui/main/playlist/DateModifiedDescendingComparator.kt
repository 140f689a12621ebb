package com.calnorel.mymusicfpeapp.ui.main.playlist

import com.calnorel.mymusicfpeapp.database.PlaylistEntity.AudioFile

import java.util.Comparator

import kotlin.comparisons.compareValues

/** A [Comparator] that compares [AudioFile] objects based on their date modified in descending order. */
class DateModifiedDescendingComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        // Any element that is not an AudioFile throws ClassCastException here.
        val file1 = o1 as AudioFile
        val file2 = o2 as AudioFile
        // Swapped arguments give the most recently modified date first.
        return compareValues(file2.dateModified, file1.dateModified)
    }
}
