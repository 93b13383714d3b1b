/*
 * Switches the window to fullscreen. On Android P and later, content may also extend into
 * short-edge cutouts. FLAG_FULLSCREEN is set, and systemUiVisibility is overwritten with only
 * SYSTEM_UI_FLAG_FULLSCREEN, which drops any earlier flags.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.KITKAT)
internal fun Window.fullScreen() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
    setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    )

    @Suppress("DEPRECATION")
    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
}
