/*
 * Opens a rep link: the link for openUrl is fetched through RepRepository, a VIEW intent is
 * launched, and the outcome is reported to RepTracker and to the caller's callback. One session id
 * per call ties the start, success and failure events together, and it is also sent in the ch_src
 * query parameter. When the TapTap app is installed and the response has an app uri, that uri is
 * opened. Otherwise the web url is opened. Failures are reported with a numeric code chosen by the
 * kind of error.
 */
package com.taptap.sdk.rep.internal

import android.content.Intent
import android.net.Uri
import com.taptap.sdk.common.network.throwable.ApiErr
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.extensions.isTapInstalled
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.rep.internal.api.RepRepository
import com.taptap.sdk.rep.internal.extensions.getErrorMessage
import com.taptap.sdk.rep.internal.model.RepResponse

object TapRepInternal {

    fun open(openUrl: String, callback: TapRepResultCallback) {
        // The same id is passed to every tracking event for this call and is appended to ch_src,
        // so both can be matched to one open attempt.
        val sessionId = generateSessionId()
        // Start is tracked before the request, so every later success or fail event has a matching
        // start.
        RepTracker.trackStart("open", sessionId)
        RepRepository.getRepLink(
            openUrl,
            object : TapTapCallback<RepResponse> {
                override fun onSuccess(result: RepResponse) {
                    // Anything thrown inside this block is reported as 100004. That covers uri
                    // parsing, startActivity when no activity can handle the intent, and the
                    // success callback itself.
                    runCatching {
                        // For example, chSrcPrefix "abc" and sessionId "s1" give the app uri an
                        // extra query ch_src=abc-s1. The web url is opened unchanged.
                        val uri = if (isTapInstalled() && result.uri.isNotEmpty()) {
                            Uri.parse(result.uri).buildUpon().appendQueryParameter(
                                "ch_src", "${result.chSrcPrefix}-$sessionId"
                            ).build()
                        } else {
                            Uri.parse(result.url)
                        }
                        val intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = uri
                            // Android requires this flag when startActivity is called from a
                            // non-Activity context.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        TapTapKit.context.startActivity(intent)
                        RepTracker.trackSuccess("open", sessionId)
                        callback.onRepSuccess()
                    }.onFailure {
                        RepTracker.trackFail("open", sessionId, null, 100004, "请求rep链接错误")
                        callback.onRepFail(100004, it.message ?: "请求rep链接错误")
                    }
                }

                override fun onFail(exception: TapTapException) {
                    // Server errors map by code: invalid request gives 100002 and invalid client
                    // ID gives 100003. Other failures give 100004.
                    if (exception is TapHttpException.ServerError) {
                        // Unmatched server codes re-enter onFail with a plain TapTapException that
                        // keeps the message. That exception is not a ServerError, so it reaches
                        // the generic 100004 branch.
                        when (exception.error.error) {
                            ApiErr.INVALID_REQUEST.err -> {
                                // The tracking event and the callback get the same code and
                                // fallback message, so the two calls must be changed together.
                                RepTracker.trackFail(
                                    "open", sessionId, null, 100002, getErrorMessage(
                                        exception, "请求rep链接错误，请检查参数"
                                    )
                                )
                                callback.onRepFail(
                                    100002,
                                    getErrorMessage(exception, "请求rep链接错误，请检查参数")
                                )
                            }

                            //无效的客户端ID(cId)
                            ApiErr.INVALID_CLIENT.err -> {
                                RepTracker.trackFail(
                                    "open",
                                    sessionId,
                                    null,
                                    100003,
                                    getErrorMessage(exception, "请求rep链接错误，请检查clientId")
                                )
                                callback.onRepFail(
                                    100003,
                                    getErrorMessage(exception, "请求rep链接错误，请检查clientId")
                                )
                            }
                            else -> onFail(TapTapException(exception.message))
                        }
                    } else {
                        RepTracker.trackFail(
                            "open",
                            sessionId,
                            null,
                            100004,
                            exception.message ?: "请求rep链接错误"
                        )
                        // If the exception has no message, the fixed default text is used for both
                        // tracking and the callback.
                        callback.onRepFail(100004, exception.message ?: "请求rep链接错误")
                    }
                }
            }
        )
    }

}
