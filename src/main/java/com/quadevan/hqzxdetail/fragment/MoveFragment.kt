/*
 * Builds a movie home screen with a banner, two three-column movie grids, a type list, an ad image
 * and a scrolling tip. initView gets the view model, binds each list to an adapter and an
 * observer, then asks for the home list. Each result refills the lists that the adapters and click
 * handlers share, and movie clicks open the "/page/movedetils" route with that movie's vodId. Load
 * errors lead to a few retries, and pull-to-refresh asks for the list again.
 */
package com.quadevan.hqzxdetail.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.launcher.ARouter
import com.quadevan.hqzxdetail.R
import com.quadevan.hqzxdetail.adapter.GridSpacingItemDecoration
import com.quadevan.hqzxdetail.adapter.HomeTypeListAdapter
import com.quadevan.hqzxdetail.adapter.MoveAdapter
import com.quadevan.hqzxdetail.http.Config
import com.quadevan.hqzxdetail.model.AdModel
import com.quadevan.hqzxdetail.model.BannerMovieModel
import com.quadevan.hqzxdetail.model.Move
import com.quadevan.hqzxdetail.utils.IntentUtils
import com.quadevan.hqzxdetail.utils.trackeventAD
import com.quadevan.hqzxdetail.utils.ToastUtils
import com.quadevan.hqzxdetail.utils.glideWithBig
import com.quadevan.hqzxdetail.viewmodel.MoveFragmentViewModel
import kotlinx.android.synthetic.main.home_list_fragment.*

class MoveFragment : BaseFragment() {

    private lateinit var viewModel: MoveFragmentViewModel

    override fun initBeforeData() {
        // The ad click logs a "download" event and opens the trimmed adUrl, both using whatever
        // adModel holds at click time.
        ad_img.setOnClickListener{
            trackeventAD(adModel.cid,adModel.adId,"download")
            IntentUtils.staARouterWebYs(adModel.adUrl.trim(),adModel.cid,adModel.adId)
        }
    }

    var adModel = AdModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.home_list_fragment, container, false)
    }

    override fun initView() {
        // The view model is scoped to this fragment, so the same instance comes back for as long
        // as the fragment lives.
        viewModel =
            ViewModelProvider(this).get(MoveFragmentViewModel::class.java)

        rebo_lab.findViewById<TextView>(R.id.see_more).setOnClickListener {
        }


        // This local counter is captured by the error observer and is only ever incremented.
        // Retries can therefore happen at most twice: errors one and two run the retry path, and
        // from the third error on only a toast is shown.
        var errorIndex = 1
        viewModel.liveDataError.observe(this@MoveFragment, Observer {
            if (errorIndex > 2) {
                ToastUtils.showToast(requireContext(), "请检测网络，下拉刷新界面")
                return@Observer
            }
            ToastUtils.showToast(requireContext(), "请求失败，请检查网络重试")
            // Only error codes 2 and 3 trigger a new getHomeList call, and other codes just show
            // the toast.
            if (it == 2) {
                viewModel.getHomeList()
            }
            if (it == 3) {
                viewModel.getHomeList()
            }
            errorIndex++
        })

        // These lists are handed to the adapters and read by the click listeners, so the observer
        // must refill them in place rather than replace them. That keeps each click position
        // pointing at the movie on screen.
        val moveListRebo = ArrayList<Move>()
        val moveListNew = ArrayList<Move>()

        val adapterRebo = MoveAdapter(moveListRebo)
        val adapterNew = MoveAdapter(moveListNew)

        adapterRebo.setOnItemClickListener(object : MoveAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {

                ARouter.getInstance().build("/page/movedetils")
                    .withInt("typeid", moveListRebo[position].vodId).navigation()
            }
        })

        adapterNew.setOnItemClickListener(object : MoveAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {

                ARouter.getInstance().build("/page/movedetils")
                    .withInt("typeid", moveListNew[position].vodId).navigation()
            }
        })



        rebo_recyclerview.layoutManager = GridLayoutManager(context, 3)
        // Both grids use three columns with a spacing of 5, matching the span count of their
        // GridLayoutManager.
        rebo_recyclerview.addItemDecoration(GridSpacingItemDecoration(3, 5))
        rebo_recyclerview.adapter = adapterRebo


        new_recyclerview.layoutManager = GridLayoutManager(context, 3)
        new_recyclerview.addItemDecoration(GridSpacingItemDecoration(3, 5))
        new_recyclerview.adapter = adapterNew

        val moveTypeList = ArrayList<Any>()
        val typeAdapter = HomeTypeListAdapter(moveTypeList)
        type_recyclerview.layoutManager = LinearLayoutManager(context)
        type_recyclerview.adapter = typeAdapter

        // The request starts before the observer is attached, and LiveData still delivers the
        // latest value to an observer that registers later.
        viewModel.getHomeList()
        viewModel.homeListModel.observe(this@MoveFragment, Observer {
            // Stops the refresh spinner that the pull-to-refresh listener started.
            swipe.isRefreshing = false

            moveListRebo.clear()
            moveListRebo.addAll(it.rebo)
            adapterRebo.notifyDataSetChanged()

            moveListNew.clear()
            moveListNew.addAll(it.new)
            adapterNew.notifyDataSetChanged()

            moveTypeList.clear()
            moveTypeList.addAll(it.type)
            typeAdapter.notifyDataSetChanged()

            rebo_lab.findViewById<TextView>(R.id.section_name).text = "热门"
            new_lab.findViewById<TextView>(R.id.section_name).text = "最新"
        })

        banner.setAdapter(BGABanner.Adapter<ImageView, BannerMovieModel.Banner> { banner, itemView, model, position ->
            glideWithBig(Config.baseUrl, model!!.vodPicSlide, itemView, 0)
        })

        banner.setDelegate(BGABanner.Delegate<ImageView, BannerMovieModel.Banner> { banner, itemView, model, position ->
            if (model!!.vodId == 0) {
                IntentUtils.staWeb(requireContext(), model.adUrl.trim())
            } else {
                ARouter.getInstance().build("/page/movedetils")
                    .withInt("typeid", model.vodId).navigation()
            }
        })

        setMarqueeText()

        swipe.setOnRefreshListener {
            swipe.isRefreshing = true
            viewModel.getHomeList()
        }
    }

    private fun setMarqueeText(){
        // A marquee only scrolls when the view is single-line and selected, which is why all of
        // these flags are set together.
        tvTip.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTip.setSingleLine(true);
        tvTip.setSelected(true);
        tvTip.setFocusable(true);
        tvTip.setFocusableInTouchMode(true);
    }

    companion object {
        /**
         * Returns a new fragment with no arguments.
         */
        fun newInstance(): MoveFragment {
            return MoveFragment()
        }
    }
}
