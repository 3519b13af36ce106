/*
 * Returns the error body's message, or default when the server sent none.
 */
package com.taptap.sdk.rep.internal.extensions

import com.taptap.sdk.kit.internal.http.TapHttpException

fun getErrorMessage(exception: TapHttpException.ServerError, default: String): String =
    exception.error.message ?: default
