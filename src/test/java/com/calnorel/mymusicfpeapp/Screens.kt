package com.calnorel.mymusicfpeapp

import android.view.View

/** Test support for the settings, theme, language and main screens. */
object Screens {
    /** Clicks [id] under [root] and lets the main looper run. */
    fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        AppHost.idleUntil(100) { false }
    }
}
