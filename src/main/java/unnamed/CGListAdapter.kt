/*
 * Fills each item_cg_list row from one CGModl with its title, its creation time after a fixed
 * label, and its picture. The adapter also takes LoadMoreModule to get paged loading.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quadevan.hqzxdetail.http.Config
import com.quadevan.hqzxdetail.model.CGListModel

class CGListAdapter(val list: ArrayList<CGListModel.CGModl>) : BaseQuickAdapter<CGListModel.CGModl, BaseViewHolder>(com.abhld.app.R.layout.item_cg_list, list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CGListModel.CGModl) {
        holder.setText(com.abhld.app.R.id.txt_title, item.artName)
        holder.setText(com.abhld.app.R.id.time, "创建日期: " + item.artTime)
        // The picture address uses the same "http" prefix rule as GlideUtils, with Config.CGHome
        // as the base. No placeholder is set here.
        Glide.with(context).load(if (item.artPic.startsWith("http")) item.artPic else Config.CGHome + item.artPic)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getView<ImageView>(com.abhld.app.R.id.cglist_img))
    }

}
