/*
 * Test helpers. ApiServer runs the Python stub server over a temp directory of files, points
 * Config at it and collects its request log. waitFor and settle advance Robolectric's main looper
 * while real time passes, so background threads can finish. texts flattens the text of a view
 * tree.
 */
package com.quadevan.hqzxdetail

import android.os.Looper
import android.view.*
import android.widget.*
import com.quadevan.hqzxdetail.http.Config
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.time.Duration
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

val PNG: ByteArray = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")
val GIF: ByteArray = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH/C05FVFNDQVBFMi4wAwEAAAAh+QQACgAAACwAAAAAAQABAAACAkQBACH5BAAKAAAALAAAAAABAAEAAAICRAEAOw==")

/** stubs/api_server.py serving [files] (path to content); Config points at it. */
class ApiServer(files: Map<String, ByteArray> = emptyMap()) {
    private val dir = Files.createTempDirectory("api").toFile()
    // Stderr is discarded; stdout carries the port first and then one line per request.
    private val process = ProcessBuilder("python3", "stubs/api_server.py", "0", dir.path).redirectError(ProcessBuilder.Redirect.DISCARD).start()
    val requests = CopyOnWriteArrayList<String>()
    val url: String

    init {
        files.forEach { (path, data) -> dir.resolve(path).apply { parentFile.mkdirs() }.writeBytes(data) }
        val lines = process.inputStream.bufferedReader()
        // readLine blocks until the server prints its port, so no test request goes out before it
        // is listening.
        url = "http://localhost:" + lines.readLine() + "/"
        // The daemon thread won't keep the JVM alive; its lines look like "/img/1.png  200", which
        // the tests match exactly.
        thread(isDaemon = true) { lines.forEachLine { requests.add(it) } }
        // This is global state: the most recently built server receives all app traffic.
        Config.baseUrl = url
    }

    fun close() {
        process.destroy()
        // Waiting for exit makes sure this process is gone before the next test's server starts.
        process.waitFor()
    }
}

/**
 * Tries up to 300 rounds of about 20 ms looper time plus a 20 ms sleep, so it waits roughly six
 * seconds before failing.
 */
fun waitFor(condition: () -> Boolean) {
    repeat(300) {
        settle(1)
        if (condition()) return
    }
    throw AssertionError("condition not met in time")
}

/**
 * Idling runs posted main-thread work, and sleeping lets real threads such as HTTP and Glide
 * progress.
 */
fun settle(times: Int = 10) = repeat(times) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    Thread.sleep(20)
}

/**
 * Depth-first in child order; tests compare the resulting list exactly.
 */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
