/*
 * Tests LogEventLibs through its public calls and one private static field set by reflection. The
 * first test runs the app and relies on the configured log server answering status 1. The second
 * points init at a local HttpServer that answers status 0, then decodes what that server received.
 * The third checks that Utils.uncompress ends on truncated input. The queue is read back through
 * the DatabaseHelper singleton.
 */
package com.calnorel.mymusicfpeapp

import android.util.Base64
import com.aldevik.logeventlib.DatabaseHelper
import com.aldevik.logeventlib.LogEventLibs
import com.aldevik.logeventlib.Utils
import com.aldevik.logeventlib.model.Event
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The event log: events wait in the queue (DatabaseHelper) and go to the log server as one batch
 * once 10 are queued and 30 s have passed since the last send; only a {"status":1} answer takes
 * them out of the queue.
 */
@RunWith(RobolectricTestRunner::class)
class EventLogTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { AppHost.startServer() }
        @AfterClass @JvmStatic fun stop() = AppHost.stopServer()
    }

    /**
     * 1000 is far above the number of events any of these tests queues, so the returned list holds
     * all of them.
     */
    private fun queued(): List<Event> = DatabaseHelper.getInstance()?.getLimitedEvents(1000) ?: emptyList()

    /** Sets the time of the last send to [ms] ago (the 30 s rule reads the wall clock). */
    private fun lastSendAgo(ms: Long) = LogEventLibs::class.java.getDeclaredField("lastTimeSend")
        .run { isAccessible = true; setLong(null, System.currentTimeMillis() - ms) }

    /**
     * Matches the events the tests queue with logOpenActivity(screen): name "oac" and the screen
     * name under param "n".
     */
    private fun Event.isOpen(screen: String) = name == "oac" && params.optString("n") == screen

    @Test
    fun appEventsReachServerInOneBatchAndLeaveQueue() {
        AppHost.prepareDevice()
        // Set before the launch, so events logged during start stay queued instead of going out.
        lastSendAgo(0)
        AppHost.launchUntil(MainActivity::class.java)
        assertTrue(AppHost.idleUntil { queued().any { it.isOpen("MainActivity") } })
        // Set again, so the ten events below fall inside the 30 s window however long the launch
        // took.
        lastSendAgo(0)
        repeat(10) { LogEventLibs.logOpenActivity("More") }
        // 10 and more are queued, but less than 30 s after the last send: nothing goes yet.
        assertTrue(AppHost.idleUntil { queued().count { it.isOpen("More") } == 10 })
        // This opens the window, but nothing is sent until another event is logged, which is why
        // the call below follows.
        lastSendAgo(30_000)
        LogEventLibs.logOpenAppEvent()
        // The next event sends the whole queue in one request; the stand-in server answers status 1.
        assertTrue(AppHost.idleUntil { queued().isEmpty() })
    }

    @Test
    fun batchHoldsQueuedEventsAndStaysQueuedWhenServerDoesNotAnswerStatusOne() {
        val batches = CopyOnWriteArrayList<String>()
        // Port 0 lets the system pick a free port, which is read back from server.address. The
        // server binds to loopback only.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { ex ->
                batches += URLDecoder.decode(ex.requestURI.rawQuery.removePrefix("data="), "UTF-8")
                // Any answer other than status 1 should leave the sent events in the queue, and 0
                // tests that.
                val body = "{\"status\":0}".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            LogEventLibs.init(AppHost.app, "http://127.0.0.1:${server.address.port}/log/event")
            lastSendAgo(0)
            repeat(10) { LogEventLibs.logOpenActivity("Kept") }
            assertTrue(AppHost.idleUntil { queued().count { it.isOpen("Kept") } == 10 })
            lastSendAgo(30_000)
            // The eleventh event triggers the send and travels in the same batch, which is why 11
            // are expected below.
            LogEventLibs.logOpenActivity("Kept")
            assertTrue(AppHost.idleUntil { batches.size == 1 })
            // One request carries all 11 events (deflated, encrypted, base64 as Utils writes them).
            val batch = JSONObject(Utils.uncompress(Utils.decryptData(batches[0])))
            val sent = batch.getJSONArray("events")
            assertEquals(11, (0 until sent.length()).map { sent.getJSONObject(it) }
                .count { it.getString("name") == "oac" && it.getJSONObject("params").optString("n") == "Kept" })
            // Without an advertising id (none on this host) the user id sent is the one kept for
            // later sends, and the batch is not written to the system log.
            val userId = batch.getString("userId")
            assertEquals(userId, AppHost.app.getSharedPreferences(LogEventLibs.PREF_LOG_EVENT_NAME, 0).getString("KEY_USER_ID", null))
            assertTrue(ShadowLog.getLogs().none { it.msg.orEmpty().contains(userId) })
            // The log has one worker: this event is stored only after the send has finished.
            LogEventLibs.logOpenActivity("After")
            assertTrue(AppHost.idleUntil { queued().any { it.isOpen("After") } })
            // Still 11: the status 0 answer removed none of the sent events.
            assertEquals(11, queued().count { it.isOpen("Kept") })
        } finally {
            server.stop(0)
        }
    }

    /** Cut-off data fails to uncompress instead of spinning forever. */
    @Test
    fun truncatedDataFailsToUncompress() {
        // compress returns base64 text, so decoding it gives the raw compressed bytes that are
        // then cut in half.
        val whole = Base64.decode(Utils.compress("event ".repeat(200)), Base64.NO_WRAP)
        val cut = Base64.encodeToString(whole.copyOf(whole.size / 2), Base64.NO_WRAP)
        // Runs on another thread with a 10 s limit, so a hang fails the test with a
        // TimeoutException instead of blocking the suite. runCatching turns a thrown exception
        // into a failed Result.
        val result = Executors.newSingleThreadExecutor().submit<Result<String>> { runCatching { Utils.uncompress(cut) } }
        assertTrue(result.get(10, TimeUnit.SECONDS).isFailure)
    }
}
