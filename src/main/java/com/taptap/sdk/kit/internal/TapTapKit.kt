/*
 * Process-wide SDK settings; each lateinit field throws if read before it is assigned.
 */
package com.taptap.sdk.kit.internal

import android.content.Context

object TapTapKit {
    lateinit var context: Context
    lateinit var clientId: String
    lateinit var serverUrl: String
}
