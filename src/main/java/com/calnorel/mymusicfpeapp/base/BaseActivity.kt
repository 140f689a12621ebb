/*
 * Applies the stored light, dark or system theme with matching system bar flags, and listens for
 * in-app broadcasts. onCreate picks the style from ShPrefUtils and the system night mode. setFlag
 * repeats that choice whenever window focus changes, so the bar flags are put back. onStart
 * registers one receiver, kept until onDestroy, that recreates the activity or shows a full-screen
 * ad. PlayerActivity always ends up with the dark bar flags.
 */
package com.calnorel.mymusicfpeapp.base

import android.annotation.SuppressLint
import android.app.LocaleManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat

import com.aldevik.logeventlib.LogEventLibs
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.AdsUtils
import com.calnorel.mymusicfpeapp.ui.player.PlayerActivity
import com.calnorel.mymusicfpeapp.utils.Constant
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils

import java.util.Locale

open class BaseActivity : AppCompatActivity() {
    /**
     * Set only in onCreate from the configuration at that moment; setFlag and subclasses read it
     * without refreshing it, so a night mode change is seen only when onCreate runs again.
     */
    var isDarkMode = false
    /**
     * Also checked by onDestroy, so unregisterReceiver is never called for an instance whose
     * onStart never ran; unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private var isReceiverRegistered = false
    override fun onStart() {
        super.onStart()
        // Registered once, at the first start, so stopped activities still get ACTION_RECREATE;
        // onDestroy unregisters it.
        if (isReceiverRegistered) return
        isReceiverRegistered = true
        val intentFilter = IntentFilter().apply {
            addAction(Constant.ACTION_RECREATE)
            addAction(Constant.ACTION_SHOW_ADS)
        }
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from within the app reach this
        // receiver.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the system night mode at creation, not from the stored preference; it only
        // decides the outcome for KEY_THEME_SYSTEM.
        isDarkMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        // A stored value that matches none of the three keys skips every branch, leaving the
        // default theme and the current system UI flags untouched.
        when (ShPrefUtils.getTypeTheme(this)) {
            Constant.KEY_THEME_LIGHT -> {
                setTheme(R.style.Theme_MSDownloader06_Light)
                setThemeLight()
            }
            Constant.KEY_THEME_DARK -> {
                setTheme(R.style.Theme_MSDownloader06_Dark)
                setThemeDark()
            }
            Constant.KEY_THEME_SYSTEM -> {
                if (isDarkMode) {
                    setTheme(R.style.Theme_MSDownloader06_Dark)
                    setThemeDark()
                } else {
                    setTheme(R.style.Theme_MSDownloader06_Light)
                    setThemeLight()
                }
            }
        }

        // Runs after the switch, so for PlayerActivity the dark flags replace the light ones and
        // drop the light status bar flag, while the style chosen above stays.
        if (this is PlayerActivity) {
            setThemeDark()
        }
        // Logs the runtime subclass name, not BaseActivity.
        LogEventLibs.logOpenActivity(this::class.java.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isReceiverRegistered) unregisterReceiver(broadcastReceiver)
    }

    /**
     * Hides the navigation bar and lays content out behind the system bars; with IMMERSIVE_STICKY,
     * a swipe shows the bars only briefly.
     */
    private fun setThemeDark(){
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
    /**
     * Sets the same flags as setThemeDark plus LIGHT_STATUS_BAR, which draws dark status bar icons
     * for a light background; the assignment replaces any earlier flags rather than adding to
     * them.
     */
    private fun setThemeLight(){
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
    /**
     * Initialized when the instance is constructed, so it already exists when onStart registers
     * it, even though it is declared below.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // Every BaseActivity still registered receives this, including stopped ones in the
                // back stack, so one broadcast recreates all of them.
                Constant.ACTION_RECREATE -> {
                    recreate()
                }

                // Each registered instance also receives this action and calls showAdsFullScreen
                // with itself as the host.
                Constant.ACTION_SHOW_ADS -> {
                    AdsUtils.showAdsFullScreen(this@BaseActivity) {

                    }
                }
            }
        }
    }

    @Suppress("Deprecation")
    @SuppressLint("ObsoleteSdkInt")
    private fun changeLanguage() {
        var local = ShPrefUtils.getLanguage(this)
        val localDefault = Locale.getDefault().language
        if (local == "") local = localDefault
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSystemService(LocaleManager::class.java).applicationLocales =
                LocaleList.forLanguageTags(local)
        } else {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(local))
        }
    }

    /**
     * Reapplies the flags each time focus is gained or lost.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        setFlag()
    }

    /**
     * Repeats the choice made in onCreate, including the PlayerActivity override, but reuses
     * isDarkMode from creation instead of reading the configuration again; it is public, so
     * subclasses can call it to restore the flags.
     */
    fun setFlag() {
        when (ShPrefUtils.getTypeTheme(this)) {
            Constant.KEY_THEME_LIGHT -> {
                setTheme(R.style.Theme_MSDownloader06_Light)
                setThemeLight()
            }
            Constant.KEY_THEME_DARK -> {
                setTheme(R.style.Theme_MSDownloader06_Dark)
                setThemeDark()
            }
            Constant.KEY_THEME_SYSTEM -> {
                if (isDarkMode) {
                    setTheme(R.style.Theme_MSDownloader06_Dark)
                    setThemeDark()
                } else {
                    setTheme(R.style.Theme_MSDownloader06_Light)
                    setThemeLight()
                }
            }
        }
        if (this is PlayerActivity) {
            setThemeDark()
        }
    }

}
