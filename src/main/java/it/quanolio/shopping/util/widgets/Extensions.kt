/*
 * Kotlin extension helpers for the UI: null-aware shortcuts, view visibility and action bar
 * back-button toggles, main-thread delays, fragment resource and child-transaction shortcuts, a
 * time-elapsed check and alert dialog setup. The functions keep no shared state and can be called
 * in any order. The Fragment helpers use requireContext or requireActivity, so the fragment must
 * be attached. configButtons returns the same builder so it can be chained.
 */
package it.quanolio.shopping.util.widgets

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import it.quanolio.shopping.BuildConfig
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.model.ButtonsDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import android.view.View
import java.util.Date

fun <T> T?.withNotNull(block: T.() -> Unit) {
    if (this != null) block(this)
}

/**
 * Returns this list unchanged for a null item, otherwise a new list with the item appended, so the
 * receiver itself is never modified.
 */
fun <T> List<T>.addIfNotNull(item: T?): List<T> {
    return if (item != null) plus(item)
    else this
}

fun Context.getTintedDrawable(@DrawableRes id: Int, @ColorRes tintId: Int): Drawable? {
    val drawable = ContextCompat.getDrawable(this, id)
    // Mutating first gives this drawable its own state, so the tint does not spread to other
    // drawables loaded from the same resource.
    drawable?.mutate()
    drawable?.setTint(ContextCompat.getColor(this, tintId))
    return drawable
}

fun Activity.captureScreenshot(): Bitmap {
    val rootView = window.decorView.rootView
    // The bitmap takes the root view's current size, so this must run after layout; a zero width
    // or height makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    rootView.draw(canvas)
    return bitmap
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun ActionBar.showBackButton() {
    this.setDisplayHomeAsUpEnabled(true)
}

fun ActionBar.hideBackButton() {
    this.setDisplayHomeAsUpEnabled(false)
}

fun ActionBar.showCustomBackButton(customIcon: Drawable) {
    setHomeAsUpIndicator(customIcon)
    setDisplayHomeAsUpEnabled(true)
}

fun ActionBar.showDefaultBackButton() {
    setHomeAsUpIndicator(0) //Hack to be able to set de default arrow
    setDisplayHomeAsUpEnabled(true)
}

inline fun withDelay(delayMillis: Long, noinline block: () -> Unit) {
    // Posting to the main looper runs the block on the UI thread, whichever thread calls this.
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}

fun EditText.onDone(callback: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            callback.invoke()
            true
        } else {
            false
        }
    }
}

fun isDebug(action: () -> Unit) {
    if (BuildConfig.DEBUG) {
        action.invoke()
    }
}

@ColorInt
fun Fragment.getColor(@ColorRes id: Int): Int {
    return ContextCompat.getColor(requireContext(), id)
}

fun Fragment.getDrawable(@DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(requireContext(), id)
}

fun Fragment.startFragment(@IdRes container: Int, fragment: Fragment, tag: String? = null) {
    childFragmentManager.beginTransaction().run {
        // Replaces whatever the container holds inside the child fragment manager; commit
        // schedules the transaction rather than running it at once.
        replace(container, fragment, tag)
        commit()
    }
}

fun Date?.passedAtLeast(timeInMillis: Long): Boolean {
    // A null date counts as long enough ago. The check is strict: a date exactly 5000 ms old with
    // timeInMillis 5000 gives false.
    return if (this == null) {
        true
    } else {
        return Date().time - this.time > timeInMillis
    }
}

fun Fragment.showGoToSignIn(callback: () -> Unit) {
    AlertDialog.Builder(requireActivity())
        .setTitle(getString(R.string.title_sign_in_required))
        .setMessage(getString(R.string.message_sign_in_required))
        .setPositiveButton(R.string.action_ok) { _, _ -> callback() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

fun Context.getStringSafe(@StringRes id: Int, default: String = ""): String {
    return try {
        // Any exception during the lookup yields the default instead of propagating.
        getString(id, 0)
    } catch (e: Exception) {
        default
    }
}

fun AlertDialog.Builder.configButtons(
    buttonsDialogState: ButtonsDialogState<out DialogType>,
    clickAction: (DialogType, DialogButtonType) -> Unit = { _, _ -> }
): AlertDialog.Builder {
    // Each button is added only when its config is Shown; a click reports the dialog type and
    // which button was pressed, and the default action ignores it.
    buttonsDialogState.positiveButtonConfig.let {
        if (it is DialogButtonConfig.Shown) setPositiveButton(it.text) { _, _ ->
            clickAction(
                buttonsDialogState.dialogType,
                DialogButtonType.Positive
            )
        }
    }
    buttonsDialogState.negativeButtonConfig.let {
        if (it is DialogButtonConfig.Shown) setNegativeButton(it.text) { _, _ ->
            clickAction(
                buttonsDialogState.dialogType,
                DialogButtonType.Negative
            )
        }
    }
    return this
}
