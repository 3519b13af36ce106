/*
 * Drives TapRepInternal.open against the local stub server, checking which link it opens and how
 * failures become codes.
 */
package com.taptap.sdk.rep.internal

import com.taptap.sdk.kit.internal.TapTapKit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.startRepServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TapRepInternalTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance per test, so each test gets its own server on a free port.
     */
    private val server = startRepServer("cid")

    /**
     * Points TapTapKit at the server, then waits up to nine seconds for the callback: the started
     * activity's data on success, "code message" on failure, null on timeout.
     */
    private fun open(clientId: String = "cid"): String? {
        TapTapKit.context = app
        TapTapKit.clientId = clientId
        TapTapKit.serverUrl = "http://127.0.0.1:${server.address.port}"
        val answer = LinkedBlockingQueue<String>()
        TapRepInternal.open("https://a.b/c", object : TapRepResultCallback {
            override fun onRepSuccess() = answer.put(shadowOf(app).nextStartedActivity.dataString)
            override fun onRepFail(code: Int, message: String) = answer.put("$code $message")
        })
        return answer.poll(9, TimeUnit.SECONDS)
    }

    @Test
    fun opensWebUrlElseAppUriWhenInstalled() {
        assertEquals("https://a.b/c", open())
        shadowOf(app.packageManager).addPackage("com.taptap")
        val uri = open()
        // The logs are start and success of the first call, then of the second, so index 3 is the
        // second call's "success open <id>"; that id ends ch_src.
        val id = ShadowLog.getLogsForTag("RepTracker")[3].msg.removePrefix("success open ")
        assertEquals("repapp://open?url=https%3A%2F%2Fa.b%2Fc&ch_src=rep_cid-$id", uri)
    }

    @Test
    fun failuresMapToCodes() {
        // A wrong client id gets invalid_client, expected as code 100003 with the server's
        // message.
        assertEquals("100003 unknown client", open("other"))
        server.stop(0)
        // A stopped server causes a connection failure, expected as 100004.
        assertEquals("100004", open()?.substringBefore(" "))
    }
}
