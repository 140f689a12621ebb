/*
 * Models one audio track as a Parcelable value; the properties that have defaults can be left out
 * at construction.
 */
package com.calnorel.mymusicfpeapp.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Path and strLinkDownload are var, so reassigning them changes equals and hashCode results.
 */
@Parcelize
data class AudioModel(
    val id: Long,
    val title: String?,
    val artist: String?,
    val dateAdded: Long,
    val dateModified: Long,
    val album: String?,
    val duration: Long,
    var path: String?,
    val displayName: String?,
    val imgThumb: String? = null,
    val videoType: String? = null,
    val ccmixterReferrer: String? = null,
    val isOnline: Boolean = false,
    var strLinkDownload: String? = null,
) : Parcelable
