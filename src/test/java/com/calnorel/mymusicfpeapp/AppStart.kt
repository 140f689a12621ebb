/*
 * A runnable walkthrough rather than an assertion test. It launches to MainActivity, polls until
 * the list in the fragment tagged "f2" has rows, prints the tab titles and row count, then draws
 * the window into a bitmap. NATIVE graphics mode makes Canvas drawing produce real pixels, so the
 * PNG shows the laid-out screen.
 */
package com.calnorel.mymusicfpeapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start on this host: `mvn -B test -Dtest=AppStart`. Starts the stand-in server and
 * media library, launches the launcher activity, follows it to MainActivity, prints what that
 * shows and writes target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        @BeforeClass @JvmStatic fun server() { println("stand-in server: " + AppHost.startServer()) }
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    @Test
    fun start() {
        AppHost.prepareDevice()
        val main = AppHost.launchUntil(MainActivity::class.java).get()
        // Each step is null-safe and falls back to 0, so polling before the fragment, its view or
        // its adapter exists simply reads 0.
        val tracks = { main.supportFragmentManager.findFragmentByTag("f2")?.view
            ?.findViewById<RecyclerView>(R.id.rcvList)?.adapter?.itemCount ?: 0 }
        // The result is ignored: if no rows appear within 10 s, the run goes on and prints 0.
        AppHost.idleUntil { tracks() > 0 }
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        println("MainActivity tabs: " + (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        println("Tracks listed: " + tracks())
        val root = main.window.decorView
        // coerceAtLeast(1) because createBitmap throws on a zero width or height, which a decor
        // view that has not been laid out reports.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/app-start.png")
        // PNG is lossless, so the quality value of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: " + png.absolutePath + " (" + root.width + "x" + root.height + ")")
    }
}
