/*
 * Shows process statuses one at a time in a dialog overlay, sliding each panel in and out with
 * animations. show() displays a model at once or queues it while a run is active. When the show
 * animation ends, the code waits the model's minimum show time, then hides the panel if more
 * models are queued. When the hide animation ends, it shows the next queued model, or emits false
 * and dims back down if the queue is empty. Listeners are attached in onViewCreated, so show()
 * only works once the view exists, and the overlay flags must be set before then.
 */
package it.quanolio.shopping.util.status

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.play
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.util.dpToPx
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.DimmingView
import it.quanolio.shopping.util.widgets.UIUtils
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import java.util.LinkedList

class ProcessStatusFragment : DialogFragment(R.layout.status_overlay_fragment) {

    /**
     * Each view is looked up lazily through requireView on first use, so touching one before the
     * view is created throws.
     */
    private val dimmingOverlay: DimmingView by lazy { requireView().findViewById(R.id.dimmingOverlay) }
    private val lottieView: LottieAnimationView by lazy { requireView().findViewById(R.id.statusLottie) }
    private val contentHolder: LinearLayout by lazy { requireView().findViewById(R.id.contentHolder) }
    private val statusHolder: View by lazy { requireView().findViewById(R.id.statusHolder) }
    private val statusTitle: TextView by lazy { requireView().findViewById(R.id.statusTitle) }
    private val statusDescription: TextView by lazy { requireView().findViewById(R.id.statusDescription) }
    private val composeContent: ComposeView by lazy { requireView().findViewById(R.id.composeContent) }
    /**
     * Buttons currently added to contentHolder, kept so the next status can remove them before it
     * adds its own.
     */
    private val actionButtons = ArrayList<TextView>()
    /**
     * FIFO of pending models: show() appends at the tail and the hide listener polls from the
     * head.
     */
    private val statesQueue = LinkedList<ProcessStatusModel>()

    /**
     * True from the first show animation start until a status outlives its minimum time with an
     * empty queue; while true, show() enqueues instead of displaying.
     */
    private var queueIsActive = false
    private var currentlyShownStatus: ProcessStatusModel? = null
    /**
     * Read by initDimmedOverlay and by the show and hide overlay helpers, so a change after
     * onViewCreated still affects dimming but not the GONE visibility.
     */
    private var isDimmingOverlayEnabled = true
    /**
     * Read only in initDimmedOverlay, so it has effect only if set before onViewCreated.
     */
    private var isDisableOnClickEnabled = false

    /**
     * Starts false and replays the latest value to each new subscriber.
     */
    private val showingStatusSubject = BehaviorSubject.createDefault(false)
    val showingStatusObservable: Observable<Boolean> = showingStatusSubject

    private val showAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.touch_out_enter).apply {
            // fillAfter keeps the panel in the animation's final state instead of snapping back
            // when it ends.
            fillAfter = true
            interpolator = DecelerateInterpolator()
            duration = SHOW_DURATION_MS
        }
    }

    private val hideAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.touch_out_exit).apply {
            fillAfter = true
            interpolator = AnticipateInterpolator()
            duration = HIDE_DURATION_MS
        }
    }

    // region Public Func

    fun disableDimmedOverlay() {
        isDimmingOverlayEnabled = false
    }

    fun doAfterExitAnimation(afterAnimation: () -> Unit) {
        // An Animation holds one listener, so this replaces the queue-polling listener set in
        // setHideAnimationListener; called before onViewCreated, it is itself replaced there.
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                afterAnimation.invoke()
            }

            override fun onAnimationRepeat(animation: Animation?) = Unit

            override fun onAnimationStart(animation: Animation?) = Unit
        })
    }

    override fun getTheme() = R.style.StatusDialog

    /**
     * The queue is left untouched; what follows is decided when the hide animation ends.
     */
    fun hideStatus() {
        currentlyShownStatus = null
        contentHolder.startAnimation(hideAnimation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDimmedOverlay()
        setupAnimationsListeners()
    }

    fun setDisableOnClick() {
        isDisableOnClickEnabled = true
    }

    /**
     * Example: while A is shown, B and C are queued; after A's minimum time A hides, then B shows,
     * and C follows B the same way.
     */
    fun show(statusModel: ProcessStatusModel) {
        if (queueIsActive) {
            statesQueue.add(statusModel)
        } else {
            showStatus(statusModel)
        }
    }

    // endregion

    // region Private Funcs

    private fun clearActionButtons() {
        actionButtons.forEach { contentHolder.removeView(it) }
        actionButtons.clear()
    }

    private fun clearQueueAndHideStatus() {
        // Clearing first makes the hide animation end on an empty queue, so the overlay closes
        // instead of showing a queued status.
        statesQueue.clear()
        hideStatus()
    }

    private fun createActionButton(buttonText: String): TextView {
        val textView = TextView(context).apply {

            layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
                // These margins are raw pixels, unlike the dp-converted padding below.
                setMargins(0, 8, 0, 0)
            }

            gravity = Gravity.CENTER

            background = ContextCompat.getDrawable(context, R.drawable.rounded_corners_bg)
            DrawableCompat.setTint(background, ContextCompat.getColor(context, R.color.colorPrimary))

            setPadding(
                0,
                context.dpToPx(16).toInt(),
                0,
                context.dpToPx(16).toInt()
            )

            setTextColor(ContextCompat.getColor(context, R.color.white))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTypeface(typeface, Typeface.BOLD)

            text = buttonText
        }

        return textView
    }

    private fun disableActionButton(button: TextView) {
        button.apply {
            // Stops repeat taps while the panel hides.
            isClickable = false
            isFocusable = true
        }
    }

    private fun enableActionButton() {
        // Called when the show animation ends, so buttons of the incoming status become clickable
        // only after it has settled.
        actionButtons.forEach {
            it.apply {
                isClickable = true
                isFocusable = true
            }
        }
    }

    private fun fillStatusView(status: ProcessStatusModel) {
        setupContent(status.panelData)
        setupActionButton(status.buttonData)
    }

    /**
     * Reached only when a hide animation ends with nothing queued.
     */
    private fun handleLastStateHidden() {
        showingStatusSubject.onNext(false)
        hideDimmedOverlay()
        contentHolder.visibility = View.INVISIBLE
    }

    private fun hideDimmedOverlay() = if (isDimmingOverlayEnabled) dimmingOverlay.hideDimming(DIMMED_OVERLAY_ANIM_MS, View.INVISIBLE) else Unit

    private fun initDimmedOverlay() {
        if (isDimmingOverlayEnabled.not()) dimmingOverlay.visibility = View.GONE
        // Tapping the overlay hides only the current status; queued ones still follow.
        if (isDisableOnClickEnabled) dimmingOverlay.setOnClickListener { hideStatus() }
    }

    private fun playLottieAnimation(lottieAnimData: LottieAnimationData) {
        lottieView.setAnimation(lottieAnimData.lottieAnimRes)
        // A repeat count of 0 plays the animation once.
        lottieView.repeatCount = if (lottieAnimData.shouldLoop) LottieDrawable.INFINITE else 0

        lottieAnimData.tintColor?.let { tintColor ->
            UIUtils.tintLottieAnimation(lottieView, tintColor)
        }

        lottieView.playAnimation()
    }

    private fun playSound() {
        // With no earnPoints sound configured, nothing plays.
        AppStrategiesFactory.getInstance().soundStrategy.earnPoints?.play(context)
    }

    private fun setHideAnimationListener() {
        hideAnimation.setAnimationListener(object : Animation.AnimationListener {
            // The queue is checked here, at the end of the hide, so a status queued during the
            // hide still gets shown.
            override fun onAnimationEnd(paramAnimation: Animation?) {
                // to prevent hiding the status when another status has been set on hide anim
                statesQueue.poll()?.let(::showStatus) ?: handleLastStateHidden()
            }

            override fun onAnimationRepeat(paramAnimation: Animation?) = Unit

            override fun onAnimationStart(paramAnimation: Animation?) = Unit
        })
    }

    private fun setShowAnimationListener() {
        showAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                enableActionButton()

                // vibrate
                if (currentlyShownStatus?.shakeAndVibrateOnShow == true) {
                    vibratePhone()
                    statusHolder.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.status_shake_animation
                        )
                    )
                }

                // check queue
                view?.postDelayed(
                    {
                        // Runs after the model's minimum show time, or immediately if it has none;
                        // if the view is already gone, nothing is posted. Example: with 1500 ms
                        // and a queued status, the hide starts about 1800 ms after show() (300 ms
                        // animation plus 1500 ms). With an empty queue, the run ends and the next
                        // show() displays directly.
                        if (statesQueue.size > 0)
                            hideStatus()
                        else
                            queueIsActive = false
                    },
                    currentlyShownStatus?.minimumShowTimeInMillis ?: 0,
                )
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
                // init
                if (queueIsActive.not()) {
                    showingStatusSubject.onNext(true)
                    contentHolder.visibility = View.VISIBLE
                    queueIsActive = true
                    showDimmedOverlay()
                }

                // play sound
                if (currentlyShownStatus?.playSound == true)
                    playSound()
            }

        })
    }

    private fun setupActionButton(data: List<StatusButtonData>) {
        clearActionButtons()

        // create children list
        val newChildren: List<TextView> = data.map { buttonData ->
            createActionButton(buttonData.text).apply {
                setOnClickListener {
                    // The queue is cleared and the hide started before the caller's action, so a
                    // status the action shows displays directly if queueIsActive has already gone
                    // false, and is otherwise queued for the hide's end.
                    disableActionButton(this)
                    clearQueueAndHideStatus()
                    buttonData.clickAction?.invoke()
                }
            }
        }

        // add children
        newChildren.forEach {
            actionButtons.add(it)
            contentHolder.addView(it)
        }
    }

    private fun setupAnimationsListeners() {
        setShowAnimationListener()
        setHideAnimationListener()
    }

    private fun setupContent(statusPanelData: StatusPanelData) {

        // set text
        statusTitle.setTextAndShowIfNotBlank(statusPanelData.title)
        statusDescription.setTextAndShowIfNotBlank(statusPanelData.description)

        //  set compose content
        composeContent.setContent {
            QuanolioTheme {
                statusPanelData.content?.invoke()
            }
        }

        // set animation
        statusPanelData.lottieAnimationData?.let { lottieAnimData ->
            lottieView.show()
            playLottieAnimation(lottieAnimData)
        } ?: run {
            lottieView.gone()
            // Cancelling stops a looping animation left over from the previous status.
            lottieView.cancelAnimation()
        }
    }

    private fun showDimmedOverlay() = if (isDimmingOverlayEnabled) dimmingOverlay.showDimming(
        DIMMED_OVERLAY_ANIM_MS,
        DIMMED_OVERLAY_ALPHA
    ) else Unit

    private fun showStatus(model: ProcessStatusModel) {
        // Set before the animation starts, because its listeners read this model for sound, shake
        // and minimum show time.
        currentlyShownStatus = model
        fillStatusView(model)
        contentHolder.startAnimation(showAnimation)
    }

    private fun vibratePhone() {
        (context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(
            VibrationEffect.createOneShot(
                VIBRATION_DURATION,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    }

    // endregion

    companion object {
        /**
         * Show and hide animations both last 300 ms; the overlay dims to alpha 0.7 over 200 ms.
         */
        const val SHOW_DURATION_MS = 300L
        const val HIDE_DURATION_MS = 300L
        const val VIBRATION_DURATION = 200L
        const val DIMMED_OVERLAY_ALPHA = 0.7f
        const val DIMMED_OVERLAY_ANIM_MS = 200L
    }

}
