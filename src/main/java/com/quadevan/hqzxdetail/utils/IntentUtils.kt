/*
 * Opens links: staWeb hands a URL to any app that handles ACTION_VIEW, and staARouterWebYs routes
 * to the in-app "/page/web" page with the URL and ad ids as extras.
 */
package com.quadevan.hqzxdetail.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter

object IntentUtils {
    fun staWeb(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun staARouterWebYs(url: String, cid: Int, adId: Int) {
        ARouter.getInstance().build("/page/web")
            .withString("url", url).withInt("cid", cid).withInt("adId", adId).navigation()
    }
}
