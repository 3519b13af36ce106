/*
 * Outcome of an open request: success, or failure with a numeric code and message.
 */
package com.taptap.sdk.rep.internal

interface TapRepResultCallback {
    fun onRepSuccess()
    fun onRepFail(code: Int, message: String)
}
