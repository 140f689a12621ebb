/*
 * Holds an artist's albums and a separate track list, all Parcelable through @Parcelize.
 */
package com.calnorel.mymusicfpeapp.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ArtistWithAudioModel(
    val artist: String?,
    val listAlbum: ArrayList<AlbumWithAudioModel>,
    val listTrack: ArrayList<AudioModel>,
) : Parcelable
