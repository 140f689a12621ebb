package com.calnorel.mymusicfpeapp

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.calnorel.mymusicfpeapp.dialog.LanguageDialog
import com.calnorel.mymusicfpeapp.download.util.Utility
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.main.PrivacyActivity
import com.calnorel.mymusicfpeapp.ui.setting.SettingActivity
import com.calnorel.mymusicfpeapp.ui.theme.ChangeThemeActivity
import com.google.android.material.navigation.NavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings screen (from the drawer) and the privacy page (from Home). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppHost.startServer() }
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    private lateinit var main: MainActivity

    @Before
    fun start() {
        main = AppHost.startMain()
    }

    @Test
    fun settingsScreenItems() {
        Screens.click(main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0), R.id.btnSetting)
        val settings = AppHost.next(main, SettingActivity::class.java).get()
        val root = settings.window.decorView
        fun text(id: Int) = root.findViewById<TextView>(id).text.toString()
        fun started() = shadowOf(settings).nextStartedActivity

        assertEquals("6042.020725", text(R.id.text_version))
        assertEquals(Utility.getPathDownload().absolutePath, text(R.id.text_download_path))
        assertEquals("Default", text(R.id.text_sub_language))

        Screens.click(root, R.id.layout_language)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is LanguageDialog && dialog.isShowing)
        dialog.dismiss()

        Screens.click(root, R.id.layout_theme)
        assertEquals(ChangeThemeActivity::class.java.name, started().component?.className)
        Screens.click(root, R.id.layout_privacy)
        assertEquals(PrivacyActivity::class.java.name, started().component?.className)

        Screens.click(root, R.id.layout_share)
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.packageName, share.getStringExtra(Intent.EXTRA_TEXT))

        Screens.click(root, R.id.btnBack)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun privacyPageLoadsItsUrl() {
        Screens.click(main.supportFragmentManager.findFragmentByTag("f0")!!.requireView(), R.id.btnPrivacy)
        val privacy = AppHost.next(main, PrivacyActivity::class.java).get()
        val web = privacy.findViewById<WebView>(R.id.webview)
        // the host's WebView fetches nothing: it records the URL asked for
        assertEquals("https://app-policy.example/policy.html", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled && web.settings.domStorageEnabled)
        privacy.findViewById<View>(R.id.image_back).performClick()
        assertTrue(privacy.isFinishing)
    }
}
