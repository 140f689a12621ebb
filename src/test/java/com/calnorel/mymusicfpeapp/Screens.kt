package com.calnorel.mymusicfpeapp

import android.view.View

/** Test support for the screens of issue 6. */
object Screens {
    /** Clicks [id] under [root] and lets the main looper run. */
    fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        AppHost.idleUntil(100) { false }
    }
}
