package misadex.topon.ads

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.anythink.nativead.api.ATNativeAdRenderer
import com.anythink.nativead.api.NativeAd

/**
 * Renders a self-rendered native ad as its title above its description. The close view is shown
 * only when closeAble, and a click on it reports a dislike on the ad.
 */
class NativeAdBinder(
    private val context: Context,
    private val closeAble: Boolean
) : ATNativeAdRenderer {
    private var closeView: View? = null
    private var adView: View? = null

    fun setCloseView(view: View) {
        closeView = view
    }

    fun getAdView(): View? = adView

    override fun createView(): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context))
        addView(TextView(context))
    }

    override fun renderAdView(view: View, ad: NativeAd) {
        val layout = view as LinearLayout
        (layout.getChildAt(0) as TextView).text = ad.title
        (layout.getChildAt(1) as TextView).text = ad.description
        closeView?.visibility = if (closeAble) View.VISIBLE else View.GONE
        closeView?.setOnClickListener { ad.reportDislike() }
        adView = view
    }
}
