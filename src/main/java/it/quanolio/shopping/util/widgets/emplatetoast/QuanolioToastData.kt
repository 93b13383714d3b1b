/*
 * Holds a toast's settings: icon, loading flag, message, title, display time, left background
 * color, cancelable flag and buttons. Each field has a default and can be written only inside the
 * class. Instances therefore come from ToastDataBuilder, whose setters record values in nullable
 * fields. Its build call copies across only the values that were set and leaves the defaults for
 * the rest.
 */
package it.quanolio.shopping.util.widgets.emplatetoast

import android.content.Context
import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import it.quanolio.shopping.R

@StabilityInferred(parameters = 0)
class QuanolioToastData {

    @DrawableRes
    internal var drawableRes = 0
        private set

    internal var loading = false
        private set

    internal var message: SpannableString = SpannableString.valueOf("")
        private set

    internal var title: SpannableString = SpannableString.valueOf("")
        private set

    /**
     * Display time in milliseconds; the builder can replace this 2000 default with setDisplayTime
     * (at least 1000) or with makeInfinite.
     */
    internal var displayTime = 2000
        private set

    @ColorRes
    internal var backgroundColorRes = R.color.blueA076
        private set

    internal var cancelable = true
        private set

    /**
     * The builder hands over its list by reference, so later changes to the builder's or caller's
     * list show up here.
     */
    internal var toastButtonData = mutableListOf<QuanolioToastButtonData>()
        private set

    @StabilityInferred(parameters = 0)
    class ToastDataBuilder {

        @DrawableRes
        private var mDrawable: Int? = null
        private var mLoading = false
        private var mText: SpannableString? = null
        private var title: SpannableString? = null
        private var mDisplayTime: Int? = null
        /**
         * This flag only blocks later setDisplayTime calls; the actual duration lives in
         * mDisplayTime.
         */
        private var mInfiniteToast = false
        @ColorRes
        private var mBackgroundColor: Int? = null
        private var mCancelable: Boolean? = null
        private var mToastButtonData: MutableList<QuanolioToastButtonData>? = null

        fun setIcon(@DrawableRes drawableRes: Int) = apply {
            this.mDrawable = drawableRes
        }

        fun setLoading(loading: Boolean) = apply {
            this.mLoading = loading
        }

        fun makeInfinite() = apply {
            this.mInfiniteToast = true
            // Int.MAX_VALUE milliseconds is about 24.8 days.
            this.mDisplayTime = Int.MAX_VALUE
        }

        /**
         * A null argument is ignored and keeps any earlier message; the last non-null call wins.
         */
        fun setMessage(text: SpannableString?) = apply {
            if (text != null) this.mText = text
        }

        /**
         * A null context or an empty resolved string leaves the message unchanged.
         */
        fun setMessage(context: Context?, @StringRes text: Int) = apply {
            val s: CharSequence? = context?.getString(text)
            if (s?.isEmpty() == false) this.mText = SpannableString.valueOf(s)
        }

        fun setMessage(text: String?) = apply {
            if (text != null) this.mText = SpannableString.valueOf(text)
        }

        fun setTitle(text: String?) = apply {
            if (text != null) this.title = SpannableString.valueOf(text)
        }

        fun setDisplayTime(ms: Int) = apply {
            // Call order matters: makeInfinite then setDisplayTime(3000) throws, while
            // setDisplayTime(3000) then makeInfinite ends at Int.MAX_VALUE.
            if (mInfiniteToast) throw IllegalArgumentException("Cant set displayTime, when toast is Infinite")
            // For example, 999 throws and 1000 is accepted.
            if (ms < 1000) throw IllegalArgumentException("Duration time must be set to at least 1000ms")
            this.mDisplayTime = ms
        }

        fun setLeftBackgroundColor(@ColorRes backgroundColorRes: Int) = apply {
            this.mBackgroundColor = backgroundColorRes
        }

        fun setCancelable(cancelable: Boolean) = apply {
            this.mCancelable = cancelable
        }

        /**
         * The first call creates the list and later calls append, so two calls give two buttons in
         * call order.
         */
        fun addToastButton(
            @StringRes textRes: Int,
            onClickListener: View.OnClickListener
        ) = apply {
            val toastButtonData = QuanolioToastButtonData(textRes, onClickListener)
            this.mToastButtonData?.add(toastButtonData)
                ?: kotlin.run { this.mToastButtonData = mutableListOf(toastButtonData) }
        }

        /**
         * Drops any buttons added before and keeps the caller's list object itself.
         */
        fun setToastButtons(
            toastButtonData: MutableList<QuanolioToastButtonData>
        ) = apply {
            this.mToastButtonData = toastButtonData
        }

        /**
         * Each call makes a new instance, but all share the builder's button list, so
         * addToastButton after build also changes data that was already built.
         */
        fun build(): QuanolioToastData {
            val quanolioToastData = QuanolioToastData()
            mText?.let { quanolioToastData.message = it }
            title?.let { quanolioToastData.title = it }
            mDrawable?.let { quanolioToastData.drawableRes = it }
            // Copied unconditionally, because the builder's loading field is never null and
            // defaults to false.
            quanolioToastData.loading = mLoading
            mDisplayTime?.let { quanolioToastData.displayTime = it }
            mBackgroundColor?.let { quanolioToastData.backgroundColorRes = it }
            mCancelable?.let { quanolioToastData.cancelable = it }
            mToastButtonData?.let { quanolioToastData.toastButtonData = it }
            return quanolioToastData
        }
    }
}
