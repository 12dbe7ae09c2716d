/*
 * Binds one section per category: a heading and a nested three-column movie grid. Tapping a movie
 * navigates through ARouter to the detail route, passing that movie's vodId as "typeid".
 */
package com.quadevan.hqzxdetail.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quadevan.hqzxdetail.R
import com.quadevan.hqzxdetail.model.HomeListModel

class HomeTypeListAdapter(val list: ArrayList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_home_type, list) {
    /**
     * Runs once per created holder, so rebinding doesn't stack another decoration and widen the
     * spacing.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        val movies = viewHolder.getView<RecyclerView>(R.id.type_movies)
        movies.layoutManager = GridLayoutManager(context, 3)
        movies.addItemDecoration(GridSpacingItemDecoration(3, 5))
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed Any, so anything but HomeListModel.Type throws ClassCastException here.
        val type = item as HomeListModel.Type
        holder.setText(R.id.section_name, type.name)
        // A new adapter is made on every bind over a copy of the list; the click reads type.list
        // at the same position.
        val adapter = MoveAdapter(ArrayList(type.list))
        adapter.setOnItemClickListener(object : MoveAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                ARouter.getInstance().build("/page/movedetils")
                    .withInt("typeid", type.list[position].vodId).navigation()
            }
        })
        holder.getView<RecyclerView>(R.id.type_movies).adapter = adapter
    }
}
