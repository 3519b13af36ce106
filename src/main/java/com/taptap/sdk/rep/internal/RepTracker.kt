/*
 * Writes one log line per stage of an action under the RepTracker tag, keyed by session id; the
 * tests read these lines back by position and prefix, so their format matters.
 */
package com.taptap.sdk.rep.internal

import android.util.Log

object RepTracker {
    fun trackStart(action: String, sessionId: String) = Log.i("RepTracker", "start $action $sessionId")

    fun trackSuccess(action: String, sessionId: String) = Log.i("RepTracker", "success $action $sessionId")

    fun trackFail(action: String, sessionId: String, extra: String?, code: Int, message: String) =
        Log.w("RepTracker", "fail $action $sessionId $code $message")
}
