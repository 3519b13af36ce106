/*
 * Enum of the server's error codes, each holding its wire string.
 */
package com.taptap.sdk.common.network.throwable

enum class ApiErr(val err: String) {
    INVALID_REQUEST("invalid_request"),
    INVALID_CLIENT("invalid_client"),
}
