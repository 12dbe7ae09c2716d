/*
 * Runs real Aria downloads from the stub server inside MainActivity and watches the download list
 * through a hierarchy listener. A finished file must leave the list with the right bytes, and a
 * missing file must show the failure label.
 */
package com.quadevan.hqzxdetail

import android.Manifest
import android.view.*
import android.widget.*
import com.arialyy.aria.core.Aria
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class DownloadingFragmentTest {
    /**
     * Random content lets the byte comparison catch a truncated or mixed-up file.
     */
    private val movie = Random.nextBytes(300_000)
    private val server = ApiServer(mapOf("files/movie.mp4" to movie))
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val list = activity.findViewById<LinearLayout>(R.id.download_list)
    /**
     * Keeps every row ever added, even after removal, so the test can inspect a row that has
     * already left.
     */
    private val rows = ArrayList<TextView>()

    init {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Gives filesDir nonzero block counts in Robolectric's StatFs.
        ShadowStatFs.registerStats(app.filesDir, 100_000, 100_000, 100_000)
        list.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { rows.add(child as TextView) }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
    }

    @After
    fun stop() = server.close()

    /**
     * Saves under filesDir using the URL's last name; create() makes and starts the Aria task.
     */
    private fun download(path: String) = File(app.filesDir, File(path).name).also {
        Aria.download(activity).load(server.url + path).setFilePath(it.path).create()
    }

    @Test
    fun finishedDownloadLeavesTheList() {
        val file = download("files/movie.mp4")
        // A finished download must add exactly one row and then detach it.
        waitFor { file.length() == movie.size.toLong() && rows.isNotEmpty() && rows[0].parent == null }
        assertEquals(1, rows.size)
        // Row text is the name, two spaces and the state, so the first split part is the file
        // name.
        assertEquals("movie.mp4", rows[0].text.split(" ")[0])
        assertArrayEquals(movie, file.readBytes())
    }

    @Test
    fun missingFileShowsFailed() {
        download("files/missing.mp4")
        // A path the server lacks must end with the failure label on that file's row.
        waitFor { "missing.mp4  下载失败" in texts(list) }
    }
}
