/*
 * Forwards each Aria download task callback to the DownloadingFragment registered through
 * setListener. setListener must run before any callback, since every forward dereferences obj with
 * !!. The failure callback drops the exception and passes only the task.
 */
package com.quadevan.hqzxdetail.fragment

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

// Aria loads this proxy by its class name, so the name must stay as is
class `DownloadingFragment$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    private var obj: DownloadingFragment? = null

    override fun onTaskRunning(task: DownloadTask?) {
        obj!!.onRunning(task)
    }

    override fun onTaskStart(task: DownloadTask?) {
        obj!!.onTaskStart(task)
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        obj!!.onTaskFail(task)
    }

    override fun onTaskPre(task: DownloadTask?) {
        obj!!.onTaskPre(task)
    }

    override fun onTaskStop(task: DownloadTask?) {
        obj!!.onTaskStop(task)
    }

    override fun onTaskComplete(task: DownloadTask?) {
        obj!!.onTaskComplete(task)
    }

    override fun onTaskResume(task: DownloadTask?) {
        obj!!.onTaskResume(task)
    }

    override fun setListener(o: Any?) {
        // The nullable cast accepts null, but any other type throws ClassCastException.
        obj = o as DownloadingFragment?
    }
}
