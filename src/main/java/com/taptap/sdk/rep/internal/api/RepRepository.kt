/*
 * On a new thread, POSTs the client id and URL as JSON to serverUrl's /rep/link, then calls the
 * callback on that same thread, never the caller's.
 */
package com.taptap.sdk.rep.internal.api

import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.rep.internal.model.RepResponse
import kotlinx.serialization.json.Json
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

object RepRepository {
    fun getRepLink(openUrl: String, callback: TapTapCallback<RepResponse>) = thread {
        runCatching {
            val conn = URL("${TapTapKit.serverUrl}/rep/link").openConnection() as HttpURLConnection
            conn.doOutput = true
            val request = mapOf("client_id" to TapTapKit.clientId, "url" to openUrl)
            conn.outputStream.use { it.write(Json.encodeToString(request).toByteArray()) }
            // Codes of 400 and above are errors, and their body comes from errorStream because
            // inputStream throws for them.
            val ok = conn.responseCode < 400
            val body = (if (ok) conn.inputStream else conn.errorStream).bufferedReader().use { it.readText() }
            // An error body decodes to TapHttpError and is thrown as ServerError; network or JSON
            // failures become a plain TapTapException with the same message, so onFail always gets
            // a TapTapException.
            if (ok) Json.decodeFromString<RepResponse>(body)
            else throw TapHttpException.ServerError(Json.decodeFromString(body))
        }.fold(callback::onSuccess) { callback.onFail(it as? TapTapException ?: TapTapException(it.message)) }
    }
}
