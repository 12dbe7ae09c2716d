/*
 * Keeps the running Application in instance and sets up ARouter and Aria before any screen starts.
 */
package com.quadevan.hqzxdetail.app

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.arialyy.aria.core.Aria

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        ARouter.init(this)
        Aria.init(this)
    }

    companion object {
        /**
         * Reading it before onCreate throws.
         */
        lateinit var instance: App
    }
}
