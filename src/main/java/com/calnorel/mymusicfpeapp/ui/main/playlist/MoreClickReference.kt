/*
 * Wraps PlaylistViewActivity.moreClick as a one-argument function over an audio file; invoke casts
 * the stored receiver back to the activity and forwards the file.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import com.calnorel.mymusicfpeapp.database.PlaylistEntity
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MoreClickReference(receiver: Any) : FunctionReferenceImpl(1, receiver, PlaylistViewActivity::class.java, "moreClick", "moreClick(Lcom/calnorel/mymusicfpeapp/database/PlaylistEntity\$AudioFile;)V", 0),
    Function1<PlaylistEntity.AudioFile, Any?> {
    override fun invoke(p1: PlaylistEntity.AudioFile) {
        (this.receiver as PlaylistViewActivity).moreClick(p1)
    }
}
