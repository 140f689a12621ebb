/*
 * Wraps PlaylistViewActivity.songClick as a function of one Int; invoke casts the stored receiver
 * to the activity and passes the value through.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SongClickReference(receiver: Any) : FunctionReferenceImpl(1, receiver, PlaylistViewActivity::class.java, "songClick", "songClick(I)V", 0),
    Function1<Int, Any?> {
    override fun invoke(p1: Int) {
        (this.receiver as PlaylistViewActivity).songClick(p1)
    }
}
