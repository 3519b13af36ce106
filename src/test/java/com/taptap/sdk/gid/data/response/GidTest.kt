/*
 * Checks that decoding a Gid with only an id sets updatedAt to the decoding time, within one
 * second.
 */
package com.taptap.sdk.gid.data.response

import kotlinx.serialization.json.Json
import org.junit.Assert.assertTrue
import org.junit.Test

class GidTest {
    @Test
    fun decodingGivesIdAndTimeOfDecoding() {
        val gid = Json.decodeFromString<Gid>("""{"id":"g1"}""")
        assertTrue(gid.id == "g1" && System.currentTimeMillis() - gid.updatedAt < 1000)
    }
}
