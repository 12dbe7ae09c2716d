/*
 * Builds the home screen: on a fresh start it puts the movie list fragment into the home container
 * and the download-progress fragment into the downloading container.
 */
package com.quadevan.hqzxdetail

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.quadevan.hqzxdetail.fragment.DownloadingFragment
import com.quadevan.hqzxdetail.fragment.MoveFragment

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // After recreation the fragment manager restores both fragments itself, so adding them
        // again would stack duplicates.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.home, MoveFragment.newInstance())
                .add(R.id.downloading, DownloadingFragment())
                .commit()
        }
    }
}
