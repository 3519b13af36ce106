/*
 * Models the server's JSON error body and throws it as a sealed SDK exception whose message is the
 * body's optional message.
 */
package com.taptap.sdk.kit.internal.http

import com.taptap.sdk.kit.internal.exception.TapTapException
import kotlinx.serialization.Serializable

@Serializable
class TapHttpError(val error: String, val message: String? = null)

sealed class TapHttpException(message: String?) : TapTapException(message) {
    class ServerError(val error: TapHttpError) : TapHttpException(error.message)
}
