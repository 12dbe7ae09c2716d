// Stand-in for the BGABanner view, which no registry here serves: it takes the adapter and click delegate
// and shows no slides.
package cn.bingoogolapple.bgabanner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class BGABanner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Drops the adapter; real BGABanner calls fillBannerItem for each slide.
     */
    fun setAdapter(adapter: Adapter<*, *>) {
    }

    fun setDelegate(delegate: Delegate<*, *>) {
    }

    fun interface Adapter<V : View, M> {
        fun fillBannerItem(banner: BGABanner, itemView: V, model: M?, position: Int)
    }

    fun interface Delegate<V : View, M> {
        fun onBannerItemClick(banner: BGABanner, itemView: V, model: M?, position: Int)
    }
}
