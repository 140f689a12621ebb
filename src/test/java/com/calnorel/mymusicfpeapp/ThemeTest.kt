package com.calnorel.mymusicfpeapp

import android.app.Activity
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.theme.ChangeThemeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Changing the theme (ChangeThemeActivity, BaseActivity). */
@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppHost.startServer() }
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()

        /** textColor of the dark theme (#F2F2F2) and of the light one (#1A1A1A). */
        const val DARK_TEXT = 0xFFF2F2F2.toInt()
        const val LIGHT_TEXT = 0xFF1A1A1A.toInt()
        fun textColor(a: Activity) = TypedValue().also { a.theme.resolveAttribute(R.attr.textColor, it, true) }.data
    }

    @Test
    fun darkThenUseRecreatesMainDarkAndKeepsItAfterARestart() {
        AppHost.prepareDevice()
        val mainController = AppHost.launchUntil(MainActivity::class.java)
        val main = mainController.get()
        assertEquals(LIGHT_TEXT, textColor(main)) // the system's light mode, followed until changed

        Screens.click(main.window.decorView, R.id.btnTheme)
        val theme = AppHost.next(main, ChangeThemeActivity::class.java).get()
        Screens.click(theme.window.decorView, R.id.btnDark)
        Screens.click(theme.window.decorView, R.id.btnUse)
        AppHost.idleUntil { mainController.get() !== main }

        val recreated = mainController.get()
        assertNotSame(main, recreated)
        assertEquals(DARK_TEXT, textColor(recreated))

        recreated.finish()
        assertEquals(DARK_TEXT, textColor(AppHost.launchUntil(MainActivity::class.java).get()))
    }

    /**
     * The preview of each choice before Use: the picture, the three marks and the Use button,
     * which says "Using" for the stored choice (system, until changed). "System" shows the
     * device's night mode.
     */
    @Test
    fun previewOfEachChoice() {
        fun preview(choice: Int, night: Boolean): List<Any> {
            RuntimeEnvironment.setQualifiers(if (night) "+night" else "+notnight")
            val screen = Robolectric.buildActivity(ChangeThemeActivity::class.java).setup().get()
            screen.findViewById<android.view.View>(choice).performClick()
            fun img(id: Int) = shadowOf(screen.findViewById<ImageView>(id).drawable).createdFromResId
            return listOf(img(R.id.imgPreview), img(R.id.imgLight), img(R.id.imgDark), img(R.id.imgSystem),
                screen.findViewById<TextView>(R.id.btnUse).text.toString())
        }
        assertEquals(listOf(R.drawable.img_dark_theme, R.drawable.ic_light_off, R.drawable.ic_dark_on, R.drawable.ic_system_off, "Use now"),
            preview(R.id.btnDark, night = false))
        assertEquals(listOf(R.drawable.img_light_theme, R.drawable.ic_light_on, R.drawable.ic_dark_off, R.drawable.ic_system_off, "Use now"),
            preview(R.id.btnLight, night = true))
        assertEquals(listOf(R.drawable.img_dark_theme, R.drawable.ic_light_off, R.drawable.ic_dark_off, R.drawable.ic_system_on, "Using"),
            preview(R.id.btnSystem, night = true))
        assertEquals(listOf(R.drawable.img_light_theme, R.drawable.ic_light_off, R.drawable.ic_dark_off, R.drawable.ic_system_on, "Using"),
            preview(R.id.btnSystem, night = false))
    }
}
