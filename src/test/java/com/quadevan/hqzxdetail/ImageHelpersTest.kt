/*
 * Checks the Glide helpers in utils and CGListAdapter against the stub server. Each helper must
 * join a base and a relative path into one request, and must ignore the base when given a full
 * URL. The article list must show titles, prefixed dates and pictures.
 */
package com.quadevan.hqzxdetail

import android.app.Activity
import android.graphics.drawable.*
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.quadevan.hqzxdetail.model.CGListModel
import com.quadevan.hqzxdetail.utils.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import unnamed.CGListAdapter

@RunWith(RobolectricTestRunner::class)
class ImageHelpersTest {
    /**
     * Six PNGs, one per helper, so each helper's request shows up separately in the log.
     */
    private val server = ApiServer((1..6).associate { "img/$it.png" to PNG } + ("img/banner.gif" to GIF))

    @After
    fun stop() = server.close()

    /**
     * Glide waits for a view's size, and fixed layout params supply one without a layout pass.
     */
    private fun imageView() = ImageView(RuntimeEnvironment.getApplication()).apply { layoutParams = ViewGroup.LayoutParams(9, 9) }

    @Test
    fun glideUtilsJoinCdnAndPathAndTakeFullUrls() {
        // Helpers that take an extra int get 0 so all fit the same three-argument shape.
        val helpers = listOf<(String, String, ImageView) -> Unit>(::glideWithTransform30, ::glideWithTransform10,
            ::glideWithTransform, ::glideBanner, { c, u, v -> glideWithBig(c, u, v, 0) }, { c, u, v -> glideTransform(c, u, v, 0) })
        // Helper i loads (i+1).png; for example glideBanner, the fourth helper, must request
        // /img/4.png.
        val views = helpers.mapIndexed { i, load -> imageView().also { load(server.url + "img/", "${i + 1}.png", it) } }
        waitFor { views.all { it.drawable is BitmapDrawable } && (1..6).all { "/img/$it.png  200" in server.requests } }

        // ".invalid" can never resolve, so the GIF can only load if the full URL is used as given;
        // it should decode as a GifDrawable.
        val gif = imageView().also { glideBanner("http://cdn.invalid/", server.url + "img/banner.gif", it) }
        waitFor { gif.drawable is GifDrawable }
    }

    @Test
    fun cgListShowsTitlesDatesAndPictures() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recycler = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(recycler)
        // One relative and one full picture path; both must reach the server as /img/N.png.
        recycler.adapter = CGListAdapter(arrayListOf(CGListModel.CGModl("First", "2026-12-01", "img/1.png"),
            CGListModel.CGModl("Second", "2026-12-02", server.url + "img/2.png")))
        // Each date is expected with the "创建日期: " prefix.
        waitFor { texts(recycler) == listOf("First", "创建日期: 2026-12-01", "Second", "创建日期: 2026-12-02") }
        waitFor { "/img/1.png  200" in server.requests && "/img/2.png  200" in server.requests }
    }
}
