/*
 * Kit helpers: a random UUID per session, and an install check for com.taptap in which any throw,
 * even from an unset context, gives false.
 */
package com.taptap.sdk.kit.internal.extensions

import com.taptap.sdk.kit.internal.TapTapKit
import java.util.UUID

fun generateSessionId(): String = UUID.randomUUID().toString()

fun isTapInstalled(): Boolean =
    runCatching { TapTapKit.context.packageManager.getPackageInfo("com.taptap", 0) }.isSuccess
