package com.calnorel.mymusicfpeapp

import com.calnorel.mymusicfpeapp.ads.ConfigEntity
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The in-app update check: when the config asks for it, MainActivity asks the real Play
 * app-update library, which answers on this host (no Play Store) with Install Error(-9), "the API
 * is not available", and InAppUpdatesHelper's failure listener logs that answer.
 */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppHost.startServer() }
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    @After fun resetConfig() { ConfigUtils.configApp = ConfigEntity() }

    @Test
    fun configAsksForUpdateAndMainAsksPlayLibrary() {
        AppHost.prepareDevice()
        // The stand-in server serves only stubs/standin/config.json (showInappUpdate 0), so the
        // config as read (ConfigUtils.configApp) is set here and the job starts at MainActivity.
        ConfigUtils.configApp = ConfigEntity().apply { set_showInappUpdate(1) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(AppHost.idleUntil {
            ShadowLog.getLogsForTag("123").any { it.msg.orEmpty().contains("Install Error(-9)") }
        })
    }
}
