/*
 * A FrameLayout that inflates an image view, its constraint container and an error overlay, then
 * loads a remote image with Picasso while tracking a loading state. The public loadImage overloads
 * turn their sizes into a ratio string and pass through the private loadImage(url, ratio). That
 * method stores the URL and ratio and sets LOADING, which shows a grey placeholder and starts the
 * request. Picasso's callback then moves the state to SUCCESS or ERROR. A missing or blank URL
 * goes to ERROR directly. The blur flag comes from the constructor argument or from the first
 * styled attribute.
 */
package it.quanolio.shopping.util.widgets

import jp.wasabeef.picasso.transformations.BlurTransformation
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.squareup.picasso.Picasso
import com.squareup.picasso.Callback
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.util.QuanolioSentry

/**
 * Wrapper of an imageview with a set size and error handling install
 * set aspect ratio bases on image attribute
 */
class ErrorHandlingImageView : FrameLayout {

    /**
     * Ratio string in ConstraintLayout dimensionRatio form, such as "16:9" or "1.5". It is
     * replaced by the styled attribute or by any loadImage call that passes a different ratio, and
     * loadImage(String?) reuses it.
     */
    private var imageAspectRatio: String = DEFAULT_RATIO
    /**
     * View references
     */
    private lateinit var imageContainer: ConstraintLayout
    private lateinit var imageView: ImageView
    private lateinit var errorOverlay: View

    /**
     * Attribute values
     */
    private var imageUrl: String =
        URL_NOT_SET

    /**
     * When true, each Picasso request adds a BlurTransformation with radius 100.
     */
    private var blur: Boolean = false

    /**
     * Readable from outside, but only setLoadingState changes it.
     */
    var state = LoadingState.LOADING
        private set

    /**
     * For instances created in code, no styled attributes are read, so the ratio stays at
     * DEFAULT_RATIO until a loadImage call sets one.
     */
    constructor(context: Context, blur: Boolean = false) : super(context) {
        View.inflate(context, R.layout.view_errorhandling_image_layout, this)
        imageContainer = findViewById(R.id.container_image)
        imageView = findViewById(R.id.image_view)
        errorOverlay = findViewById(R.id.error_overlay)
        this.blur = blur
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_errorhandling_image_layout, this)
        imageContainer = findViewById(R.id.container_image)
        imageView = findViewById(R.id.image_view)
        errorOverlay = findViewById(R.id.error_overlay)
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.ErrorHandlingImageView)
        handleImageAttributes(styledAttributes)

        // Attributes are read by index: index 0 is taken as the blur flag and index 1, in
        // handleImageAttributes, as the ratio. The styleable's entry order must match.
        blur = styledAttributes.getBoolean(0, false)

        styledAttributes.recycle()

    }

    private fun handleImageAttributes(styledAttributes: TypedArray) {
        val aspectRatio = styledAttributes.getString(1)

        // If an aspect ratio is present set the ratio for the image
        if (aspectRatio != null) {
            // Set the given aspect ratio for the image view.
            imageAspectRatio = aspectRatio
        } else {
            // Fall back to the default ratio
            imageAspectRatio = DEFAULT_RATIO
        }
    }

    /**
     * Runs before every load and from setImageResource. Writing the params back makes the image
     * view lay out again with the ratio. Only a positive minimumHeight on this view is copied as a
     * constraint, so the default 0 leaves the constraint set untouched.
     */
    private fun setAspectRatioForImage() {
        val layoutParams =
            imageView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = imageAspectRatio
        imageView.layoutParams = layoutParams

        // If a custom minimum height is set, apply it to the image view
        val minimumHeight = minimumHeight
        if (minimumHeight > 0) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(imageContainer)
            constraintSet.constrainMinHeight(R.id.image_view, minimumHeight)
            constraintSet.applyTo(imageContainer)
        }
    }

    /**
     * Records the state first, then updates the views. LOADING also starts the load, which may
     * call back here with ERROR right away, or later from Picasso with SUCCESS or ERROR.
     */
    internal fun setLoadingState(state: LoadingState) {
        this.state = state
        when (state) {
            LoadingState.LOADING -> {
                // Show the placeholder color.
                imageView.setImageResource(R.color.grey1)

                // Hide the error overlay.
                errorOverlay.gone()

                // Any exception thrown while preparing the load becomes ERROR and is reported with
                // the URL attached.
                try {
                    loadImage()
                } catch (indexOutOfBoundsException: Exception) {
                    setLoadingState(LoadingState.ERROR)
                    QuanolioSentry.captureException(indexOutOfBoundsException, "For url: $imageUrl")
                }
            }
            LoadingState.SUCCESS -> {
                // Hide the error overlay.
                errorOverlay.gone()
            }
            LoadingState.ERROR -> {
                // Show the placeholder color.
                imageView.setImageResource(R.color.grey1)

                // Fade in the error overlay.
                errorOverlay.alpha = 0f
                // Alpha was reset to 0 just above, so the overlay fades in from transparent every
                // time, even after an earlier error.
                errorOverlay.animate()
                    .alpha(1f)
                    .setDuration(250L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                errorOverlay.show()
            }
        }
    }

    /**
     * Dims only the image view, to 20% opacity. The error overlay keeps its own alpha.
     */
    fun fade(dimmed: Boolean) {
        imageView.alpha =  if (dimmed) 0.2f else 1f
    }

    /**
     * Keeps the current ratio, for example the 16:9 default or the last ratio given.
     */
    fun loadImage(imageUrl: String?) {
        loadImage(imageUrl, imageAspectRatio)
    }

    /**
     * Shows a local drawable with no request and no state change, but the ratio and minimum height
     * are still applied.
     */
    fun setImageResource(@DrawableRes imageRes: Int) {
        imageView.setImageResource(imageRes)
        setAspectRatioForImage()
        errorOverlay.gone()
    }

    /**
     * A float ratio becomes its string form, for example 1.5f gives "1.5".
     */
    fun loadImage(imageUrl: String?, aspectRatio: Float) {
        loadImage(imageUrl, aspectRatio.toString())
    }

    /**
     * A missing side counts as 1, for example width null and height 200 give "1:200".
     */
    fun loadImage(imageUrl: String?, width: Int?, height: Int?) {
        loadImage(imageUrl, "${width ?: 1}:${height ?: 1}")
    }

    /**
     * Uses the media's own size as the ratio and its mobile URL, for example 800 by 600 gives
     * "800:600".
     */
    fun loadImage(media: Media) {
        val aspectRatio: String = "${media.width}:${media.height}"
        loadImage(media.urls.mobile, aspectRatio)
    }

    /**
     * A null URL is stored as URL_NOT_SET, so the later check sends it to ERROR.
     */
    private fun loadImage(imageUrl: String?, aspectRatio: String = imageAspectRatio) {
        this.imageUrl = imageUrl ?: URL_NOT_SET
        if (aspectRatio != imageAspectRatio)
            this.imageAspectRatio = aspectRatio
        // Set the loading state.
        setLoadingState(LoadingState.LOADING)
    }

    /**
     * Called only from setLoadingState(LOADING), after the placeholder is set.
     */
    private fun loadImage() {
        // Set the aspect ratio for the image view.
        setAspectRatioForImage()

        // Both the sentinel and an empty or whitespace-only URL skip the request.
        if (imageUrl != URL_NOT_SET && !imageUrl.isBlank()) {
            // Load the image into the image view with Picasso.
            imageView.post {
                // The request is posted to the image view's queue, so it is built after the
                // current call returns and the new layout params are in place. fit() sizes the
                // image to the view's measured bounds and centerCrop fills them, cutting off the
                // overflow.
                val requestCreator = Picasso.get()
                    .load(imageUrl)
                    .fit()
                    .centerCrop()
                if (blur) {
                    requestCreator.transform(BlurTransformation(context, 100))
                }
                // Picasso delivers these callbacks on the main thread, so they can update the
                // views directly.
                requestCreator.into(imageView, object : Callback {
                    override fun onSuccess() {
                        setLoadingState(LoadingState.SUCCESS)
                    }

                    override fun onError(e: Exception) {
                        setLoadingState(LoadingState.ERROR)
                    }
                })
            }
        } else {
            setLoadingState(LoadingState.ERROR)
        }
    }

    /**
     * Contract for all available loading states.
     */
    enum class LoadingState {
        LOADING,
        SUCCESS,
        ERROR
    }

    companion object {
        private const val DEFAULT_RATIO = "16:9"
        /**
         * Marks that no URL was given. It is compared by value against the stored URL.
         */
        private const val URL_NOT_SET =
            "NOT_SET"
    }
}
