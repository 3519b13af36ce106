/*
 * Decoded /rep/link reply; uri becomes empty when absent, and the other fields are required.
 */
package com.taptap.sdk.rep.internal.model

import kotlinx.serialization.Serializable

@Serializable
class RepResponse(val uri: String = "", val url: String, val chSrcPrefix: String)
