/*
 * Holds lazily bound views for one shop row and restyles its follow control. setupShopView takes
 * resource ids rather than values: it resolves one color and applies it to both the label text and
 * the check-mark tint, so the two always match.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder

class FollowShopViewHolder : KotlinEpoxyHolder() {
    val root: View by bind(R.id.root)
    val shopName: TextView by bind(R.id.shop_name_text_view)

    val logo: ImageView by bind(R.id.shop_image_view)
    val followButton: View by bind(R.id.follow_shop_button)
    val followShopTextView: TextView by bind(R.id.follow_shop_text_view)
    private val followShopCheckMark: ImageView by bind(R.id.follow_shop_check_mark)

    fun setupShopView(
        view: View,
        colorText: Int,
        textString: Int,
        iconDrawable: Int
    ) {
        // Inside run, this is the resolved color int; the color comes from the passed view's
        // context, the string and drawable from each target view's own context.
        ContextCompat.getColor(view.context, colorText).run {
            followShopTextView.text = followShopTextView.context.resources.getString(
                textString
            )
            followShopTextView.setTextColor(this)
            followShopCheckMark.setImageDrawable(
                followShopCheckMark.context.getDrawable(iconDrawable)
            )
            followShopCheckMark.setColorFilter(this)
        }
    }
}
