/*
 * Sends analytics events as fire-and-forget GET requests to api/track, one new thread per event.
 * For example, trackevent(5, "gift", "show") requests api/track?id=5&name=gift&type=show.
 */
package com.quadevan.hqzxdetail.utils

import com.quadevan.hqzxdetail.http.Config
import java.io.IOException
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

fun trackevent(id: Int, name: String, type: String) = track("id" to id, "name" to name, "type" to type)

fun trackeventAD(cid: Int, adId: Int, type: String) = track("cid" to cid, "adId" to adId, "type" to type)

/** Reports an event off the main thread: GET api/track with the values as query. */
private fun track(vararg values: Pair<String, Any>) {
    // Only the values are URL-encoded, not the keys, and the query is built on the caller's
    // thread.
    val query = values.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second.toString(), "UTF-8") }
    thread {
        try {
            URL(Config.baseUrl + "api/track?" + query).readBytes()
        } catch (e: IOException) {
            // A failure is only printed and is never retried.
            e.printStackTrace()
        }
    }
}
