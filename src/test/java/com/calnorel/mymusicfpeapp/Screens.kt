package com.calnorel.mymusicfpeapp

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Test support for the screens of issue 6: like AppHost.launchUntil, but keeping each activity's
 * controller, since recreate() (theme and language changes) swaps the instance the controller holds.
 */
object Screens {
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): ActivityController<Activity> = Robolectric.buildActivity(
        Class.forName(intent.component!!.className) as Class<Activity>, intent
    ).setup()

    /**
     * The app's start: the launcher activity, followed as the system would until MainActivity
     * opens. Unbinding calls no onServiceDisconnected, as on Android (Robolectric's default does).
     */
    @Suppress("UNCHECKED_CAST")
    fun startApp(): ActivityController<MainActivity> {
        shadowOf(AppHost.app).setUnbindServiceCallsOnServiceDisconnected(false)
        var c = open(AppHost.app.packageManager.getLaunchIntentForPackage(AppHost.app.packageName)!!)
        AppHost.idleUntil(20_000) {
            if (c.get() !is MainActivity) shadowOf(c.get()).nextStartedActivity?.let { c = open(it) }
            c.get() is MainActivity
        }
        return c as ActivityController<MainActivity>
    }

    /** The activity [from] has just started, opened by the host; fails if it is not a [type]. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        assertNotNull("no activity started", intent)
        assertEquals(type.name, intent.component?.className)
        return open(intent) as ActivityController<T>
    }

    /** Clicks [id] under [root] and lets the main looper run. */
    fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        AppHost.idleUntil(100) { false }
    }

    /** The row at [position] of a list, laid out. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
