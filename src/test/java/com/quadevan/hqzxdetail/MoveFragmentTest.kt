/*
 * Drives MoveFragment inside MainActivity against the stub server. The home JSON must fill the
 * hot, new and category lists, and a pull-to-refresh must refetch and stop the spinner. An ad
 * click must send a download track event, and failed loads must show the matching toasts.
 */
package com.quadevan.hqzxdetail

import android.view.*
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quadevan.hqzxdetail.fragment.MoveFragment
import com.quadevan.hqzxdetail.model.AdModel
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MoveFragmentTest {
    /**
     * Each test builds its own server before starting the activity, since Config.baseUrl must
     * point there first.
     */
    private lateinit var server: ApiServer

    @After
    fun stop() = server.close()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun homeShowsListsRefreshesAndTracksTheAd() {
        // Posters are relative "img/N.png" paths, and only 1.png is served, to check that the base
        // gets joined.
        val move = { id: Int, name: String -> """{"vodId":$id,"vodName":"$name","vodPic":"img/$id.png"}""" }
        val home = """{"rebo":[${move(1, "hot1")},${move(2, "hot2")}],"new":[${move(3, "new1")},${move(4, "new2")}],
            "type":[{"name":"comedy","list":[${move(5, "funny")}]}]}"""
        server = ApiServer(mapOf("api/home" to home.toByteArray(), "img/1.png" to PNG))
        val activity = start()
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe)
        // "热门" and "最新" are absent from the JSON, so these headings come from the app.
        waitFor { texts(swipe).containsAll(listOf("热门", "hot1", "hot2", "最新", "new1", "new2", "comedy", "funny")) }
        waitFor { "/img/1.png  200" in server.requests }

        // The pull gesture's end: SwipeRefreshLayout hands the refresh to its listener.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Exactly two home requests, the first load and the refresh, and the spinner must then be
        // off.
        waitFor { server.requests.count { it.startsWith("/api/home") } == 2 && !swipe.isRefreshing }

        // Sets the ad directly instead of fetching it; the track line must carry its cid and adId
        // with type download.
        activity.supportFragmentManager.fragments.filterIsInstance<MoveFragment>()[0].adModel = AdModel(7, 9, " http://ad/ ")
        activity.findViewById<View>(R.id.ad_img).performClick()
        waitFor { "/api/track cid=7&adId=9&type=download 200" in server.requests }
    }

    private fun assertToasts(count: Int, last: String) {
        start()
        // About 400 ms of looper and real time lets every retry finish before the toasts are
        // counted.
        settle(20)
        assertEquals(count, ShadowToast.shownToastCount())
        assertEquals(last, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun errorStatusShowsTheRetryToastAndFetchesOnce() {
        server = ApiServer()
        // A 404 on api/home must give one retry toast and no second fetch.
        assertToasts(1, "请求失败，请检查网络重试")
        assertEquals(listOf("/api/home  404"), server.requests)
    }

    @Test
    fun unreachableServerRefetchesTwiceThenAsksForAPull() {
        // Closing the server before use makes every fetch fail to connect; three toasts are
        // expected, the last asking for a pull.
        server = ApiServer().apply { close() }
        assertToasts(3, "请检测网络，下拉刷新界面")
    }
}
