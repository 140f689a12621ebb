/*
 * Exercises the language choice on the settings screen. choose walks from MainActivity's drawer to
 * SettingActivity, opens the language dialog, picks a row and confirms, then waits for the screen
 * to be recreated. The first test checks that the choice reaches ShPrefUtils, the platform
 * LocaleManager and the recreated screen's label. The second forces SDK_INT to 32 so the
 * AppCompatDelegate path is taken, and uses newProcess to fake a restart so the stored locale must
 * come back. Every piece of static state it touches is restored in finally.
 */
package com.calnorel.mymusicfpeapp

import android.app.Activity
import android.app.LocaleManager
import android.os.Build
import android.os.LocaleList
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.AppLocalesStorageHelper
import androidx.recyclerview.widget.RecyclerView
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.setting.SettingActivity
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils
import com.google.android.material.navigation.NavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** Choosing the app's language (settings screen, LanguageDialog). */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppHost.startServer() }
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    /** From the app's start: drawer, Setting, the language row, [row] of the list, OK. */
    private fun choose(row: Int): Pair<ActivityController<*>, Activity> {
        val main = AppHost.startMain()
        Screens.click(main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0), R.id.btnSetting)
        val settings = AppHost.next(main, SettingActivity::class.java)
        val before = settings.get()
        Screens.click(before.window.decorView, R.id.layout_language)
        val dialog = ShadowDialog.getLatestDialog()
        AppHost.row(dialog.findViewById<RecyclerView>(R.id.recycler_language), row).performClick()
        Screens.click(dialog.window!!.decorView, R.id.text_ok)
        // Recreation replaces the activity the controller holds, so get() differing from before is
        // the sign the language was applied; both are returned so callers can compare old and new.
        AppHost.idleUntil { settings.get() !== before }
        return settings to before
    }

    @Test
    fun choosingALanguageSetsTheAppLocaleStoresItAndRecreatesTheScreens() {
        val (settings, before) = choose(4) // Default, Arabic, English, Spanish, French, Portuguese
        assertEquals("fr", ShPrefUtils.getLanguage(AppHost.app))
        // Besides the app's preference, the choice must reach the platform LocaleManager as the
        // single tag fr.
        assertEquals("fr", AppHost.app.getSystemService(LocaleManager::class.java).applicationLocales.toLanguageTags())
        assertNotSame(before, settings.get())
        // The recreated screen shows the chosen language's name under the language row.
        assertEquals("French", settings.get().findViewById<TextView>(R.id.text_sub_language).text)
    }

    /** A new process for AppCompat: no locales chosen, stored or applied, no activities, the system's locale. */
    private fun newProcess() {
        // Calls AppCompat's private static reset of requested and stored locales, so nothing
        // remembered in memory carries over to the next launch.
        ReflectionHelpers.callStaticMethod<Unit>(AppCompatDelegate::class.java, "resetStaticRequestedAndStoredLocales")
        // Empties the activity delegates AppCompat tracks, as if no activity were alive in the new
        // process.
        ReflectionHelpers.getStaticField<MutableCollection<*>>(AppCompatDelegate::class.java, "sActivityDelegates").clear()
        // The default LocaleList and Robolectric's qualifiers both go back to en-US, so a French
        // screen after the restart can only come from the stored choice.
        LocaleList.setDefault(LocaleList.forLanguageTags("en-US"))
        RuntimeEnvironment.setQualifiers("en-rUS")
    }

    /**
     * minSdk is 24: below API 33 the dialog hands the choice to AppCompatDelegate, which applies it
     * to the recreated screens and keeps it over a restart only where the manifest opts in to its
     * locale storage.
     */
    @Test
    fun theChoiceOutlivesARestartBelowApi33() {
        val sdk = Build.VERSION.SDK_INT
        // The real value is saved first so finally can put it back; otherwise later tests in the
        // same JVM would run as API 32.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        // granted at install, as the manifest asks (ContextCompat's not-exported receivers below 33)
        shadowOf(AppHost.app).grantPermissions(AppHost.app.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION")
        try {
            newProcess()
            val (settings, _) = choose(4)
            // the recreated screen reads in the chosen language
            assertEquals("Paramètres", settings.get().findViewById<TextView>(R.id.txtTitle).text)
            AppHost.idleUntil { AppLocalesStorageHelper.readLocales(AppHost.app) == "fr" } // stored off the main thread
            // A second reset drops all in-memory locale state, so the relaunched MainActivity must
            // read fr from AppCompat's storage.
            newProcess()
            assertEquals("fr", AppHost.launchUntil(MainActivity::class.java).get().resources.configuration.locales[0].language)
        } finally {
            // Runs even when an assertion fails, so other tests do not inherit the French locale,
            // AppCompat's cleared state or the forced SDK level.
            newProcess()
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
