/*
 * Bundles an album name with its tracks as a Parcelable value.
 */
package com.calnorel.mymusicfpeapp.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AlbumWithAudioModel(
    val albumName: String?,
    val listTrack: ArrayList<AudioModel>
) : Parcelable
