/*
 * Shows each movie as a poster and a title, loading the poster path against Config.baseUrl with
 * glideWithTransform10, and offers a click interface that passes only the position.
 */
package com.quadevan.hqzxdetail.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quadevan.hqzxdetail.R
import com.quadevan.hqzxdetail.http.Config
import com.quadevan.hqzxdetail.model.Move
import com.quadevan.hqzxdetail.utils.glideWithTransform10

class MoveAdapter(val list: ArrayList<Move>) : BaseQuickAdapter<Move, BaseViewHolder>(R.layout.item_move, list) {
    override fun convert(holder: BaseViewHolder, item: Move) {
        glideWithTransform10(Config.baseUrl, item.vodPic, holder.getView(R.id.move_img))
        holder.setText(R.id.move_name, item.vodName)
    }

    /**
     * Wraps the library's three-argument listener and drops the adapter and view arguments.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) =
        setOnItemClickListener { _, _, position -> listener.onItemClick(position) }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
