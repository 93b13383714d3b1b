/*
 * Overlay that shows either a looping loading animation or an error state with a "try again"
 * button, and stays hidden until one of those states is requested. Each constructor inflates the
 * same layout into this view, hides it and looks up the three child views before configuring the
 * spinner and the button. Callers move between states with showLoadingState, showErrorState and
 * hide. Taps on the retry button go out as Unit events through tryAgainClickEvents.
 */
package it.quanolio.shopping.util.widgets.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import it.quanolio.shopping.R
import it.quanolio.shopping.util.widgets.UIUtils
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

class LoadingAndRetryView : ConstraintLayout {

    private var loadingSpinner: LottieAnimationView? = null
    private var tryAgainButton: TextView? = null
    private var errorLayer: Layer? = null
    /**
     * Subscribers only receive taps made after they subscribe, because a PublishSubject replays
     * nothing.
     */
    private val _tryAgainClickEvents = PublishSubject.create<Unit>()

    /**
     * Exposed as a plain Observable, so only the click listener can emit.
     */
    val tryAgainClickEvents: Observable<Unit>
        get() = _tryAgainClickEvents

    constructor(context: Context) : super(context) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.loading_and_retry_view, this)
            .apply {
                // inflate with a non-null root attaches the layout and returns that root, so this
                // hides the whole LoadingAndRetryView until a show call.
                gone()
                loadingSpinner = findViewById(R.id.loading_spinner)
                tryAgainButton = findViewById(R.id.try_again)
                errorLayer = findViewById(R.id.layer)
            }
        // Must run after the lookups. With null fields the ?. calls would skip the setup without
        // any error.
        setupLottieAnimation()
        setupTryAgainButton()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.loading_and_retry_view, this)
            .apply {
                gone()
                loadingSpinner = findViewById(R.id.loading_spinner)
                tryAgainButton = findViewById(R.id.try_again)
                errorLayer = findViewById(R.id.layer)
            }
        setupLottieAnimation()
        setupTryAgainButton()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.loading_and_retry_view, this)
            .apply {
                gone()
                loadingSpinner = findViewById(R.id.loading_spinner)
                tryAgainButton = findViewById(R.id.try_again)
                errorLayer = findViewById(R.id.layer)
            }
        setupLottieAnimation()
        setupTryAgainButton()
    }

    fun hide() {
        gone()
    }

    fun showErrorState() {
        loadingSpinner?.gone()
        // Only the spinner's visibility changes here. The whole view must also be shown, because
        // it may still be gone from construction or hide().
        errorLayer?.show()
        show()
    }

    fun showLoadingState() {
        errorLayer?.gone()
        loadingSpinner?.run {
            // Every call to showLoadingState calls playAnimation again. Because repeatCount is
            // INFINITE, the animation loops for as long as it is visible.
            playAnimation()
            show()
        }
        show()
    }

    private fun setupLottieAnimation() {
        loadingSpinner?.run {
            setAnimation(R.raw.loading)
            repeatCount = LottieDrawable.INFINITE
            UIUtils.tintLottieAnimation(this, R.color.colorAccent)
        }
    }

    private fun setupTryAgainButton() {
        tryAgainButton?.run {
            setOnClickListener {
                _tryAgainClickEvents.onNext(Unit)
            }
        }
    }
}
