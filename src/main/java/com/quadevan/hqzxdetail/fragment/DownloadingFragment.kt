/*
 * Lists unfinished Aria downloads with one text row per task, keyed by the task key in rows. Each
 * task callback rewrites its task's row with the percent or with a stop or fail label, and
 * completion drops the row. The fragment stays registered with Aria from onCreate to onDestroy,
 * while rows belong only to the current view.
 */
package com.quadevan.hqzxdetail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.task.DownloadTask
import com.quadevan.hqzxdetail.R

class DownloadingFragment : BaseFragment() {
    /**
     * Maps task key to its row; a new view makes the old TextViews stale, hence the clear in
     * initView.
     */
    private val rows = HashMap<String, TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Aria.download(this).register()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.downloading_fragment, container, false)

    override fun initView() {
        rows.clear()
        // Every unfinished task is shown at once, so paused tasks reappear after the screen
        // restarts.
        Aria.download(this).allNotCompleteTask?.forEach { showRow(it) }
    }

    override fun initBeforeData() {
    }

    override fun onDestroy() {
        Aria.download(this).unRegister()
        super.onDestroy()
    }

    fun onTaskPre(task: DownloadTask?) = showRow(task?.downloadEntity)

    fun onTaskStart(task: DownloadTask?) = showRow(task?.downloadEntity)

    fun onTaskResume(task: DownloadTask?) = showRow(task?.downloadEntity)

    fun onRunning(task: DownloadTask?) = showRow(task?.downloadEntity)

    fun onTaskStop(task: DownloadTask?) = showRow(task?.downloadEntity, "已暂停")

    fun onTaskFail(task: DownloadTask?) = showRow(task?.downloadEntity, "下载失败")

    fun onTaskComplete(task: DownloadTask?) {
        (view as? ViewGroup)?.removeView(rows.remove(task?.key))
    }

    /**
     * By default the row reads name plus percent, e.g. "movie.mp4  42%". It returns with no row
     * when there is no view or no entity. getOrPut creates and appends a TextView only the first
     * time a key appears.
     */
    private fun showRow(entity: DownloadEntity?, state: String = "${entity?.percent}%") {
        val list = view as? ViewGroup ?: return
        entity ?: return
        rows.getOrPut(entity.key) { TextView(context).also { list.addView(it) } }.text = entity.fileName + "  " + state
    }
}
