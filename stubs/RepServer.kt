// Stand-in for the rep server.
package stubs

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import java.net.InetSocketAddress
import java.net.URLEncoder

fun startRepServer(clientId: String) = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
    createContext("/rep/link") { exchange ->
        val request = Json.decodeFromString<Map<String, String>>(exchange.requestBody.reader().readText())
        val url = request["url"].orEmpty()
        val body = when {
            request["client_id"] != clientId -> mapOf("error" to "invalid_client", "message" to "unknown client")
            !Regex("https?://.+").matches(url) -> mapOf("error" to "invalid_request", "message" to "bad url")
            else -> mapOf(
                "uri" to "repapp://open?url=" + URLEncoder.encode(url, "UTF-8"), "url" to url, "chSrcPrefix" to "rep_$clientId"
            )
        }
        exchange.sendResponseHeaders(if ("error" in body) 400 else 200, 0)
        exchange.responseBody.use { it.write(Json.encodeToString(body).toByteArray()) }
    }
    start()
}
