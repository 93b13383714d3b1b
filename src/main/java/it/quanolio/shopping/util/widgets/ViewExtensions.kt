package it.quanolio.shopping.util.widgets

import android.content.Context
import android.util.TypedValue
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout

/**
 * Disables tab [touch]
 * this will prevent the user from switching tabs on the layout
 */
fun TabLayout.disableTabClick(): LinearLayout {
    // Expects the first child to be a LinearLayout holding the tab views, and the cast throws
    // otherwise. Only tabs present now are blocked.
    return getChildAt(0).let { it as LinearLayout }.apply {
        for (nChild in 0 until this.childCount) {
            getChildAt(nChild).setOnTouchListener { _, _ ->
                true
            }
        }
    }
}

/**
 * Converts a value in density-independent pixels (dp) to pixels
 * @param dp value to be converted
 * @return pixel number using the device screen density (DPI)
 */
fun Context.toDp(dp: Int) =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    ).toInt()
