// Stand-in for the Kotlin Android Extensions' synthetic views of home_list_fragment: each finds its view by id.
package kotlinx.android.synthetic.main.home_list_fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.bingoogolapple.bgabanner.BGABanner
import com.quadevan.hqzxdetail.R

/**
 * Searches the view on every access, whereas the real synthetics cache found views per fragment.
 */
private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.ad_img: ImageView get() = find(R.id.ad_img)
val Fragment.rebo_lab: View get() = find(R.id.rebo_lab)
val Fragment.new_lab: View get() = find(R.id.new_lab)
val Fragment.rebo_recyclerview: RecyclerView get() = find(R.id.rebo_recyclerview)
val Fragment.new_recyclerview: RecyclerView get() = find(R.id.new_recyclerview)
val Fragment.type_recyclerview: RecyclerView get() = find(R.id.type_recyclerview)
val Fragment.banner: BGABanner get() = find(R.id.banner)
val Fragment.swipe: SwipeRefreshLayout get() = find(R.id.swipe)
val Fragment.tvTip: TextView get() = find(R.id.tvTip)
