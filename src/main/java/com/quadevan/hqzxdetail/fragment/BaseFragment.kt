/*
 * Gives fragments a fixed setup order: once the view exists, initView runs first and then
 * initBeforeData.
 */
package com.quadevan.hqzxdetail.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    abstract fun initView()

    abstract fun initBeforeData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initBeforeData()
    }
}
