/*
 * Shows one in-app toast at a time inside the given RelativeLayout, reusing a single inflated
 * layout that slides up and fades in from below, then slides down and fades out. show() either
 * fills the layout and starts the show animator at once, or starts a hide and appends the request
 * to a FIFO queue. The show animator's end listener schedules the auto-hide, or hides at once when
 * more toasts are waiting. The hide animator's end listener polls the queue and shows the next
 * toast. The flags isDisplayed, animationInProgress and allowDisplayingToasts are shared by every
 * path and decide what each call may do.
 */
package it.quanolio.shopping.util.widgets.emplatetoast

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.util.TypedValue
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import java.util.LinkedList

/**
 * The manager is itself a LinearLayout, but only the inflated toastLayout is added to
 * toastContainer; the lint suppression covers the missing standard view constructors.
 */
@SuppressLint("ViewConstructor")
class QuanolioToastManager(
    val activityContext: Context,
    private var toastContainer: RelativeLayout
) : LinearLayout(activityContext) {

    // Properti toast
    private var toastLayout: LinearLayout? = null
    /**
     * These view references are filled once by inflateToastLayout and then reused for every toast.
     */
    private var toastLeftBackground: LinearLayout? = null
    private var actionsContainer: LinearLayout? = null
    private var toastTextView: TextView? = null
    private var toastTitleTextView: TextView? = null
    private var toastImageView: ImageView? = null
    private var toastLoadingPB: ProgressBar? = null
    /**
     * True from the end of the show animation until the end of the hide animation.
     */
    private var isDisplayed: Boolean = false
    private var isCancelable: Boolean = true
    /**
     * Set to true just before either animator starts and cleared in that animator's end listener;
     * it acts as a lock so a second show or hide cannot overlap a running one.
     */
    private var animationInProgress: Boolean = false
    /**
     * This value is in milliseconds and already includes the slide-up duration.
     */
    private var displayTime: Long = 0

    // Properti O.A final
    private var toastStartAlpha: Float = 0f
    private val toastFinalAlpha: Float = 1f
    /**
     * toDp converts dp to pixels, so at density 3 the rest position of -30 becomes -90 px, i.e. 30
     * dp above the bottom-aligned spot; the hidden position is 150 dp below it.
     */
    private val toastSlideUpDistance: Float = toDp(-30).toFloat()
    private val toastSlideDownDistance: Float = toDp(150).toFloat()
    private val toastSlideUpTension: Float = 0.85f
    private val toastSlideUpDuration: Int = 350
    private val toastSlideDownDuration: Int = 350

    // Object Animator Values Holder
    private val propertyValuesHolderFadeIn =
        PropertyValuesHolder.ofFloat(View.ALPHA, toastStartAlpha, toastFinalAlpha)
    /**
     * The holders are built once with fixed start and end values, so every run resets alpha and
     * translation whatever state the previous run left.
     */
    private val propertyValuesHolderFadeOut =
        PropertyValuesHolder.ofFloat(View.ALPHA, toastFinalAlpha, toastStartAlpha)

    private val propertyValuesHolderSlideIn =
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, toastSlideDownDistance, toastSlideUpDistance)
    private val propertyValuesHolderSlideOut =
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, toastSlideUpDistance, toastSlideDownDistance)

    private var animatorShow: ObjectAnimator? = null
    private var animatorHide: ObjectAnimator? = null

    /**
     * Holds only the pending auto-hide, which hideToast clears.
     */
    private val closeToastHandler = Handler(Looper.getMainLooper())

    /**
     * When false, a finished show hides at once and a finished hide shows nothing more;
     * hideToastAndClearQueue sets it to false and show restores it.
     */
    private var allowDisplayingToasts: Boolean = true
    /**
     * Pending toasts in arrival order; poll takes the oldest.
     */
    private val toastQueue =  LinkedList<QuanolioToastData>()

    init {
        createAndSetupToast()
    }

    /**
     * The auto-hide timer starts after the show animation ends, so 2000 becomes 2350 ms.
     */
    private fun calculateDisplayTime(displayTime: Int): Long = displayTime.toLong() + (toastSlideUpDuration)

    private fun createAndSetupToast() {
        inflateToastLayout()

        val toastLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        // The toast sits at the bottom centre with 16 dp side margins.
        toastLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        toastLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        toastLayoutParams.setMargins(toDp(16),0, toDp(16), 0)

        // The toast starts hidden; the show animator fades it in.
        toastLayout?.let { layout ->
            layout.alpha = resources.getInteger(R.integer.invisible_value).toFloat()
        }

        // A tap on a visible, idle, cancelable toast hides it and drops the queue. In any other
        // visible state the tap only drops the queue, so the current toast finishes normally and
        // nothing follows it.
        toastLayout?.setOnClickListener {
            if (isDisplayed && !animationInProgress && isCancelable) {
                hideToastAndClearQueue()
            } else if(isDisplayed) {
                toastQueue.clear()
            }
        }

        // Tambahkan toast ke layout utama
        toastContainer.addView(toastLayout, toastLayoutParams)

        // Atur animasi
        setupObjectAnimators(layout = toastLayout)
        // This must run after setupObjectAnimators, because the listeners are attached to the
        // animators it creates.
        setupObjectAnimatorsListeners()
    }

    private fun hideToast() {
        if (!isDisplayed || animationInProgress)
            return

        animationInProgress = true

        // Cancels the scheduled auto-hide so that it cannot fire later against the next toast.
        closeToastHandler.removeCallbacksAndMessages(null)
        animatorHide?.start()
    }

    private fun inflateToastLayout() {
        val toastView =
            inflate(activityContext, R.layout.quanolio_toast_layout, null)
        // The view is inflated with no parent, so its root view is the inflated layout itself.
        toastLayout = toastView.rootView as LinearLayout
        toastLeftBackground =
            toastView.findViewById(R.id.et_toast_left_background)
        toastTextView = toastView.findViewById(R.id.et_toast_text)
        toastTitleTextView = toastView.findViewById(R.id.et_toast_title)
        toastImageView = toastView.findViewById(R.id.et_toast_image)
        toastLoadingPB = toastView.findViewById(R.id.et_toast_pb)
        actionsContainer = toastView.findViewById(R.id.et_toast_buttons)
    }

    private fun setCancelable(isCancelable: Boolean) {
        this.isCancelable = isCancelable
    }

    /**
     * Tints the left strip's existing drawable; SRC_ATOP keeps the drawable's shape. Nothing
     * happens if the strip has no background.
     */
    private fun setToastBackgroundColor(@ColorRes backgroundColor: Int) {
        toastLeftBackground?.let { layout ->
            layout.background?.let {background ->
                background.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(activityContext, backgroundColor),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    private fun setToastButtons(buttons: List<QuanolioToastButtonData>?) {
        actionsContainer?.removeAllViews()

        // LayoutParams here is LinearLayout.LayoutParams, so the text view must sit in a
        // LinearLayout.
        val layoutParams = toastTextView?.layoutParams as LayoutParams

        if (!buttons.isNullOrEmpty()) {

            layoutParams.setMargins(0, 0, 0, 0)
            // Buttons switch off tap-to-dismiss, but setupToastContent calls setCancelable
            // afterwards, so toastData.cancelable is the value that remains.
            isCancelable = false

            buttons.forEachIndexed { index, data  ->
                val buttonView =  inflate(activityContext, R.layout.toast_button, null) as TextView

                buttonView.text = resources.getString(data.messageRes)
                buttonView.setOnClickListener(data.onClickListener)

                // Buttons are separated by 26 dp, and the last one gets 12 dp of end margin.
                if (index != buttons.lastIndex) {
                    buttonView.layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 0, toDp(26), 0)
                    }
                } else {
                    buttonView.layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 0, toDp(12), 0)
                    }
                }
                actionsContainer?.addView(buttonView)
            }
            actionsContainer?.visibility = VISIBLE

        } else {
            actionsContainer?.visibility = GONE
            // Without buttons the text gets a 4 dp bottom margin.
            layoutParams.setMargins(0, 0, 0, toDp(4))
        }
    }

    private fun setToastDisplayTime(displayTime: Int) {
        this.displayTime = calculateDisplayTime(displayTime)
    }

    private fun setToastImage(@DrawableRes drawableRes: Int) {
        // A resource id of 0 leaves the image and progress bar exactly as the previous toast left
        // them.
        if (toastImageView != null && drawableRes != 0) {
            toastLoadingPB?.visibility = GONE
            toastImageView?.visibility = VISIBLE
            toastImageView?.setImageDrawable(ContextCompat.getDrawable(activityContext, drawableRes))
        }
    }

    /**
     * A false value changes nothing here; setToastImage already hid the progress bar when a
     * drawable was given.
     */
    private fun setToastLoading(isLoading: Boolean) {
        if (isLoading && toastLoadingPB != null) {
            toastImageView?.visibility = GONE
            toastLoadingPB?.visibility = VISIBLE
        }
    }

    /**
     * A null message keeps the previous toast's text.
     */
    private fun setToastText(message: SpannableString?) {
        if (toastTextView != null && message != null) {
            toastTextView?.let {
                it.text = message
            }
        }
    }

    private fun setToastTitle(title: SpannableString?) {
        // The title row is hidden whenever the title is null or empty.
        if (toastTitleTextView != null && title != null && title.isNotEmpty()) {
            toastTitleTextView?.text = title
            toastTitleTextView?.visibility = VISIBLE
        } else {
            toastTitleTextView?.visibility = GONE
        }
    }

    private fun setupObjectAnimators(layout: LinearLayout?) {
        animatorShow = ObjectAnimator
            .ofPropertyValuesHolder(
                layout,
                propertyValuesHolderSlideIn,
                propertyValuesHolderFadeIn
            )
            .setDuration(toastSlideUpDuration.toLong()).apply {
            // Tension 0.85 lets the toast overshoot its rest position slightly before settling.
            interpolator = OvershootInterpolator(toastSlideUpTension)
        }

        animatorHide = ObjectAnimator
            .ofPropertyValuesHolder(
                layout,
                propertyValuesHolderSlideOut,
                propertyValuesHolderFadeOut
            )
            .setDuration(toastSlideDownDuration.toLong())
    }

    private fun setupObjectAnimatorsListeners() {

        animatorShow?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                toastLayout?.visibility = VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
                animationInProgress = false
                isDisplayed = true
                // Waiting toasts or a clear request cut the display short, so the toast is visible
                // only for the animation time before the next one starts.
                if (toastQueue.size > 0 || !allowDisplayingToasts) {
                    hideToast()
                } else {
                    closeToastHandler.postDelayed({ hideToast() }, displayTime)
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })

        animatorHide?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            // Polls the next toast only while displaying is allowed. The lock is set again before
            // the show starts, so a show() call in between queues its toast instead of
            // overlapping.
            override fun onAnimationEnd(animator: Animator) {
                animationInProgress = false
                isDisplayed = false

                toastLayout?.visibility = GONE
                if (allowDisplayingToasts) {
                    if (toastQueue.size > 0) {
                        // Get first element from queue
                        val data: QuanolioToastData? = toastQueue.poll()
                        if (data != null) {
                            animationInProgress = true
                            setupToastContent(data)
                            animatorShow?.start()
                        }
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * Order matters: setToastImage runs before setToastLoading so that loading wins when both are
     * set, and setCancelable runs last.
     */
    private fun setupToastContent(toastData: QuanolioToastData) {
        setToastText(toastData.message)
        setToastTitle(toastData.title)
        setToastImage(toastData.drawableRes)
        setToastLoading(toastData.loading)
        setToastBackgroundColor(toastData.backgroundColorRes)
        setToastDisplayTime(toastData.displayTime)
        setToastButtons(toastData.toastButtonData)
        setCancelable(toastData.cancelable)
    }

    /**
     *  Utils
     * */

    private fun toDp(pixel: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            pixel.toFloat(),
            activityContext.resources.displayMetrics
        ).toInt()
    }

    /**
     * Public methods
     */

    fun hideToastAndClearQueue() {
        // If a toast is idle on screen it is hidden now. During an animation the flag is cleared
        // instead, so a running show hides as soon as it ends and a running hide shows nothing
        // after it.
        toastQueue.clear()
        if (isDisplayed && !animationInProgress) {
            hideToast()
        } else if (animationInProgress) {
            allowDisplayingToasts = false
        }
    }

    fun show(toastData: QuanolioToastData) {
        // Keeps the toast above any views added to the container since it was created.
        toastLayout?.bringToFront()
        allowDisplayingToasts = true
        // A toast is shown at once only when nothing is queued, animating or displayed.
        if (toastQueue.size == 0 && !animationInProgress && !isDisplayed) {
            animationInProgress = true
            setupToastContent(toastData)
            animatorShow?.start()
        } else {
            // During an animation hideToast does nothing. The toast is still queued: a running
            // show hides as soon as it ends because the queue is not empty, and the hide's end
            // listener then shows the head of the queue.
            hideToast()
            toastQueue.add(toastData)
        }
    }
}
