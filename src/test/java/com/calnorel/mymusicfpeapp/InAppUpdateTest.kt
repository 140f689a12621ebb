/*
 * Checks that a config file asking for an update makes MainActivity start the update check and
 * that the failure answer gets logged. Class setup writes the config JSON to a temp file and
 * passes its path in a system property before the server starts. Teardown stops the server and
 * clears the property, so later test classes run without this config.
 */
package com.calnorel.mymusicfpeapp

import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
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
        private val config = File.createTempFile("config", ".json")

        /** The config server asks for an immediate update (1). */
        @BeforeClass @JvmStatic fun server() {
            config.writeText("{\"showInappUpdate\": 1}")
            // Set before startServer so the server reads this config file.
            System.setProperty("standin.config", config.path)
            AppHost.startServer()
        }

        @AfterClass @JvmStatic fun stop() {
            AppHost.stopServer()
            System.clearProperty("standin.config")
        }
    }

    @Test
    fun configAsksForUpdateAndMainAsksPlayLibrary() {
        AppHost.startMain()
        // idleUntil runs the looper until a log under tag 123 holds the error text or it gives up;
        // a false result makes assertTrue fail.
        assertTrue(AppHost.idleUntil {
            ShadowLog.getLogsForTag("123").any { it.msg.orEmpty().contains("Install Error(-9)") }
        })
    }
}
