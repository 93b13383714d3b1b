/*
 * Builds a tappable button from an inflated layout with a container, title, icon and loading
 * spinner, plus a generated overlay view constrained over the container. Each of the three states
 * has its own background, text, colours and icon, taken from XML attributes or public setters;
 * configButton applies the current state's set to the child views. A touch listener works only in
 * ACTIVE: it shrinks and lowers the container, tints the overlay, and calls performClick on
 * release only if the pointer stayed inside the view. Both constructors must find the child views
 * before the overlay is created, and setupButton must run after attributes are parsed, because it
 * reads the parsed state and records the constraint snapshots used while pressed.
 */
package it.quanolio.shopping.util.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Outline
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.OneShotPreDrawListener
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.titlecaseFirstChar

class QuanolioButton : ConstraintLayout {

    /**
     * The int values match the integers read from the initialState attribute in
     * handleInitialStateAttribute.
     */
    enum class ButtonState(val value: Int) {
        ACTIVE(0),
        INACTIVE(1),
        LOADING(2);
    }

    /**
     * Chosen from the raw android:layout_width string in handleButtonTypeAttribute.
     */
    enum class ButtonLayoutType(val value: Int) {
        FULL_WIDTH(0),
        WRAPPED_WIDTH(1),
        FIXED_WIDTH(2);
    }

    /**
     * When the inactive or loading background is null, configButton shows a separate mutated copy
     * of the active background instead.
     */
    private var activeBackground: Drawable? = null
    private var inactiveBackground: Drawable? = null
    private var loadingBackground: Drawable? = null
    /**
     * A null icon makes configIcon leave whatever icon and visibility are already set.
     */
    private var activeIconDrawable: Drawable? = null
    private var inactiveIconDrawable: Drawable? = null
    private var currentState: ButtonState = ButtonState.ACTIVE
    private var buttonType: ButtonLayoutType = ButtonLayoutType.WRAPPED_WIDTH

    /**
     * Translucent overlays: white at alpha 30 of 255, or black at 15 of 255; highlightButton picks
     * one by the luminance of the active background.
     */
    private var lightHighlight = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, R.color.white))
        alpha = 30
        outlineProvider = null
    }
    private var darkHighlight = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, R.color.black))
        alpha = 15
        outlineProvider = null
    }
    /**
     * Set on ACTION_DOWN in the parent's coordinates; ACTION_MOVE tests the pointer against it.
     */
    private var rect: Rect? = null
    /**
     * Example: a 200 px wide container pressed is drawn at 197 px wide.
     */
    private val pressedScale = 0.985f
    /**
     * Guards the deferred pre-draw callback, so a release before the next draw leaves no highlight
     * behind.
     */
    private var highlightOn = false
    /**
     * Records that showing the spinner hid a visible icon, so hiding the spinner can bring the
     * icon back.
     */
    private var iconHiddenBySpinner = false

    private var activeText: String = ""
    private var inactiveText: String = ""
    /**
     * -1 means unset; setTextSize ignores any value not above zero, so the layout's size stays.
     */
    private var textSize = -1
    /**
     * These hold colour resource ids, not colour ints; they are resolved through ContextCompat
     * when applied.
     */
    @ColorRes private var activeTextCol = R.color.white
    @ColorRes private var inactiveTextCol = R.color.white
    @ColorRes private var activeIconCol = R.color.white
    @ColorRes private var inactiveIconCol = R.color.white

    /**
     * Filled by configAnimation and applied by the touch listener on press and release.
     */
    private var constraintSetDefault = ConstraintSet()
    private var constraintSetPressed = ConstraintSet()
    private var shouldClick = true
    /**
     * Only gates the overlay tint; the press scale and elevation change still apply when false.
     */
    private var clickEffectEnabled = true

    internal lateinit var buttonContainer: ConstraintLayout
    private lateinit var buttonText: TextView
    private lateinit var buttonIcon: ImageView
    private lateinit var buttonSpinner: ProgressBar
    private lateinit var buttonHighlightOverlay: View

    /**
     * Construction from code skips applyAttributes, so no backgrounds, texts or icons are set and
     * the state is ACTIVE.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.button, this)
        buttonContainer = findViewById(R.id.button_container)
        buttonText = findViewById(R.id.button_title)
        buttonIcon = findViewById(R.id.button_icon)
        buttonSpinner = findViewById(R.id.button_loading_spinner)

        buttonHighlightOverlay = createHighlightOverlay()

        setupButton()
    }

    /**
     * Attributes are parsed after the views are found and before setupButton, so configButton sees
     * the initial state read from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.button, this)

        buttonContainer = findViewById(R.id.button_container)
        buttonText = findViewById(R.id.button_title)
        buttonIcon = findViewById(R.id.button_icon)
        buttonSpinner = findViewById(R.id.button_loading_spinner)

        buttonHighlightOverlay = createHighlightOverlay()

        applyAttributes(attrs)
        setupButton()
    }

    /**
     * The 0x0 size means match constraints, so pinning all four sides to buttonContainer makes the
     * overlay cover it. Its translationZ puts it above the container at rest. It must be added as
     * a child before the clone, because ConstraintSet.clone only records existing children.
     */
    private fun createHighlightOverlay(): View {
        return View(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(0, 0)
            translationZ = resources.getDimensionPixelSize(R.dimen.button_elevation).toFloat()
            addView(this)

            // Cloning first keeps the inflated children's constraints; applying an empty set would
            // drop them.
            val tempConstraintSet = ConstraintSet()
            tempConstraintSet.clone(this@QuanolioButton)
            tempConstraintSet.connect(
                id,
                ConstraintSet.TOP,
                buttonContainer.id,
                ConstraintSet.TOP,
                0
            )
            tempConstraintSet.connect(
                id,
                ConstraintSet.BOTTOM,
                buttonContainer.id,
                ConstraintSet.BOTTOM,
                0
            )
            tempConstraintSet.connect(
                id,
                ConstraintSet.START,
                buttonContainer.id,
                ConstraintSet.START,
                0
            )
            tempConstraintSet.connect(
                id,
                ConstraintSet.END,
                buttonContainer.id,
                ConstraintSet.END,
                0
            )
            tempConstraintSet.applyTo(this@QuanolioButton)
        }
    }

    /**
     * configAnimation runs last so both snapshots are taken after the initial state has configured
     * the views.
     */
    private fun setupButton() {
        setupButtonOutline()
        setupTouchListener()
        configButton(currentState)
        setTextSize(textSize)
        configAnimation()
    }

    /**
     * Returning true consumes every event, so in INACTIVE or LOADING touches are swallowed and no
     * click fires.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        setOnTouchListener { _, event ->
            if (currentState == ButtonState.ACTIVE) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        shouldClick = true
                        // event.x and event.y are relative to this view, so left and top are added
                        // to compare in parent coordinates. Example: left 100 and width 200 give a
                        // rect of 100 to 300; x 250 maps to 350, which is outside, so shouldClick
                        // becomes false.
                        rect = Rect(left, top, right, bottom)
                        highlightButton(true)
                        constraintSetPressed.applyTo(this)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        rect?.let {
                            if (!it.contains(left + event.x.toInt(), top + event.y.toInt())) {
                                shouldClick = false
                            }
                        }
                    }
                    // Restores the resting snapshot and clicks only if no move event left the rect
                    // since ACTION_DOWN.
                    MotionEvent.ACTION_UP -> {
                        highlightButton(false)
                        constraintSetDefault.applyTo(this)
                        if (shouldClick) {
                            performClick()
                        }
                    }
                    // A cancelled gesture restores the resting look without clicking.
                    MotionEvent.ACTION_CANCEL -> {
                        highlightButton(false)
                        constraintSetDefault.applyTo(this)
                    }
                }
            }
            invalidate()
            true
        }
    }

    /**
     * Both the container and the overlay get the same scale and lowered translationZ, so the
     * overlay keeps covering the shrunken container.
     */
    private fun configAnimation() {
        constraintSetDefault.apply { clone(this@QuanolioButton) }

        val buttonElevation = resources.getDimensionPixelSize(R.dimen.button_elevation_low)
            .toFloat()

        constraintSetPressed.apply {
            clone(this@QuanolioButton)
            setScaleX(buttonContainer.id, pressedScale)
            setScaleY(buttonContainer.id, pressedScale)
            setTranslationZ(buttonContainer.id, buttonElevation)
            setScaleX(buttonHighlightOverlay.id, pressedScale)
            setScaleY(buttonHighlightOverlay.id, pressedScale)
            setTranslationZ(buttonHighlightOverlay.id, buttonElevation)
        }
    }

    /**
     * Colour attributes are read before drawable attributes, so a drawable given for a state
     * replaces a plain colour for that state. The initial state is read last.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.QuanolioButton)
            .apply {
                handleButtonTypeAttribute(attrs)
                handleBgColAttributes(this)
                handleBgGradientAttributes(this)
                handleTextAttributes(this)
                handleIconAttributes(this)

                clickEffectEnabled = getBoolean(R.styleable.QuanolioButton_clickEffectEnabled, clickEffectEnabled)

                handleInitialStateAttribute(this)
            }
            .recycle()
    }

    /**
     * "-1" and "-2" are the stored values of match_parent and wrap_content. A dimension such as
     * 48dp, or a missing attribute (null never equals these strings), gives FIXED_WIDTH.
     */
    private fun handleButtonTypeAttribute(attrs: AttributeSet?) {
        val width = attrs?.getAttributeValue(
            "http://schemas.android.com/apk/res/android",
            "layout_width"
        )
        when {
            width.equals("-1") -> setButtonLayoutType(ButtonLayoutType.FULL_WIDTH)
            width.equals("-2") -> setButtonLayoutType(ButtonLayoutType.WRAPPED_WIDTH)
            else -> setButtonLayoutType(ButtonLayoutType.FIXED_WIDTH)
        }
    }

    /**
     * RES_NOT_DEFINED is the default, so any real colour, including transparent 0, counts as set.
     */
    private fun handleBgColAttributes(
        typedArray: TypedArray
    ) {
        typedArray.getColor(R.styleable.QuanolioButton_backgroundActiveColor, RES_NOT_DEFINED)
            .let {
                if (it != RES_NOT_DEFINED) {
                    activeBackground = ColorDrawable(it)
                }
            }
        typedArray.getColor(R.styleable.QuanolioButton_backgroundInactiveColor, RES_NOT_DEFINED)
            .let {
                if (it != RES_NOT_DEFINED) {
                    inactiveBackground = ColorDrawable(it)
                }
            }
        typedArray.getColor(R.styleable.QuanolioButton_backgroundLoadingColor, RES_NOT_DEFINED)
            .let {
                if (it != RES_NOT_DEFINED) {
                    loadingBackground = ColorDrawable(it)
                }
            }
    }

    /**
     * Only shape (GradientDrawable) resources are expected here; another drawable type fails the
     * cast with ClassCastException.
     */
    private fun handleBgGradientAttributes(
        typedArray: TypedArray
    ) {
        typedArray.getDrawable(R.styleable.QuanolioButton_backgroundActive)?.let { activeBackground = (it as GradientDrawable) }
        typedArray.getDrawable(R.styleable.QuanolioButton_backgroundInactive)?.let { inactiveBackground = (it as GradientDrawable) }
        typedArray.getDrawable(R.styleable.QuanolioButton_backgroundLoading)?.let { loadingBackground = (it as GradientDrawable) }
    }

    /**
     * Resource id 0 means the attribute is absent; absent colour attributes keep the current
     * defaults.
     */
    private fun handleIconAttributes(
        typedArray: TypedArray
    ) {
        typedArray.getResourceId(R.styleable.QuanolioButton_iconActive, 0)
            .let {
                if (it > 0) {
                    activeIconDrawable = ContextCompat.getDrawable(context, it)
                }
            }
        typedArray.getResourceId(R.styleable.QuanolioButton_iconInactive, 0)
            .let {
                if (it > 0) {
                    inactiveIconDrawable = ContextCompat.getDrawable(context, it)
                }
            }

        activeIconCol = typedArray.getResourceId(R.styleable.QuanolioButton_iconActiveColor, activeIconCol)
        inactiveIconCol = typedArray.getResourceId(R.styleable.QuanolioButton_iconInactiveColor, inactiveIconCol)
    }

    /**
     * The size is in pixels; getString returns null when absent, so the empty defaults stay.
     */
    private fun handleTextAttributes(
        typedArray: TypedArray
    ) {
        textSize = typedArray.getDimensionPixelSize(R.styleable.QuanolioButton_buttonTextSize, textSize)
        typedArray.getString(R.styleable.QuanolioButton_textActive)?.let { activeText = it }
        typedArray.getString(R.styleable.QuanolioButton_textInactive)?.let { inactiveText = it }
        activeTextCol = typedArray
            .getResourceId(R.styleable.QuanolioButton_textActiveColor, activeTextCol)
        inactiveTextCol = typedArray
            .getResourceId(R.styleable.QuanolioButton_textInactiveColor, inactiveTextCol)
    }

    /**
     * An integer matching no state leaves currentState unchanged.
     */
    private fun handleInitialStateAttribute(
        typedArray: TypedArray
    ) {
        val state = typedArray.getInt(R.styleable.QuanolioButton_initialState, currentState.value)
        when {
            state == ButtonState.ACTIVE.value -> currentState = ButtonState.ACTIVE
            state == ButtonState.INACTIVE.value -> currentState = ButtonState.INACTIVE
            state == ButtonState.LOADING.value -> currentState = ButtonState.LOADING
        }
    }

    private fun configBackground(background: Drawable?) {
        buttonContainer.background = background
    }

    /**
     * The defaults serve LOADING: empty text, RES_NOT_DEFINED so the text colour is left alone,
     * and a null icon so the spinner alone decides icon visibility.
     */
    private fun configButtonViews(
        background: Drawable?,
        text: String = "",
        @ColorRes textColor: Int = RES_NOT_DEFINED,
        icon: Drawable? = null,
        @ColorRes iconColor: Int = 0,
        displaysSpinner: Boolean = false,
    ) {
        configBackground(background)
        configText(text, textColor)
        configIcon(icon, iconColor)
        displayButtonSpinner(displaysSpinner)
    }

    /**
     * A non-null icon is tinted and shown, which also hides the spinner; null changes nothing.
     */
    private fun configIcon(icon: Drawable?, @ColorRes iconColor: Int) {
        if (icon != null) {
            buttonIcon.setImageDrawable(icon)
            setIconColor(iconColor)
            displayButtonIcon(true)
        }
    }

    private fun configText(text: String, @ColorRes textColor: Int) {
        buttonText.setTextAndShowIfNotBlank(text)
        if (textColor != RES_NOT_DEFINED) {
            buttonText.setTextColor(ContextCompat.getColor(context, textColor))
        }
    }

    /**
     * The overlay colour depends on the active background's colour, the first gradient colour, or
     * colorPassive otherwise. Luminance above 0.2 takes the dark overlay. Example: #808080 has
     * luminance about 0.216 and gets dark; #606060 about 0.117 and gets light.
     */
    private fun highlightButton(isHighlighted: Boolean) {
        if (isHighlighted && clickEffectEnabled) {
            val buttonColor = when (val bg = activeBackground) {
                is ColorDrawable -> bg.color
                is GradientDrawable -> bg.colors?.first() ?: ContextCompat.getColor(context, R.color.colorPassive)
                else -> ContextCompat.getColor(context, R.color.colorPassive)
            }
            val colorHighlight = if (ColorUtils.calculateLuminance(buttonColor) > 0.2) {
                darkHighlight
            } else {
                lightHighlight
            }
            // Apply the highlight once the overlay has been laid out
            highlightOn = true
            // The listener fires at the overlay's next pre-draw; highlightOn is checked then so a
            // release in between wins.
            OneShotPreDrawListener.add(buttonHighlightOverlay) {
                if (highlightOn) {
                    buttonHighlightOverlay.background = colorHighlight
                }
            }
        } else {
            highlightOn = false
            buttonHighlightOverlay.background = ColorDrawable(Color.TRANSPARENT)
        }
    }

    /**
     * Only a colour whose RGB is exactly #000000 has luminance 0.0; alpha is not considered.
     */
    private fun isPrimaryColorBlack(): Boolean {
        return ColorUtils.calculateLuminance(ContextCompat.getColor(QuanolioApplication.appContext, R.color.primary)) == 0.0
    }

    /**
     * Reapplies the current state so a changed background, text or colour becomes visible.
     */
    private fun refreshButton() {
        configButton(getButtonState())
    }

    private fun setButtonElevation(elevation: Float) {
        buttonContainer.translationZ = elevation
    }

    /**
     * FIXED_WIDTH leaves this view's own layout params as they are and only makes the container
     * fill it. The other two types replace them, keeping measuredHeight as the height.
     */
    private fun setButtonLayoutType(buttonLayoutType: ButtonLayoutType) {
        when (buttonLayoutType) {
            ButtonLayoutType.FULL_WIDTH -> {
                buttonType = ButtonLayoutType.FULL_WIDTH
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    measuredHeight
                )
                buttonContainer.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            }
            ButtonLayoutType.WRAPPED_WIDTH -> {
                buttonType = ButtonLayoutType.WRAPPED_WIDTH
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    measuredHeight
                )
                buttonContainer.layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT
                )
            }
            ButtonLayoutType.FIXED_WIDTH -> {
                buttonType = ButtonLayoutType.FIXED_WIDTH
                buttonContainer.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    /**
     * The outline comes from the container's current background, so the shadow from translationZ
     * follows its shape; a null background gives no outline.
     */
    private fun setupButtonOutline() {
        buttonContainer.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                view.background?.getOutline(outline)
            }
        }
    }

    /**
     * The cast needs the displayed text to be a String. Only the displayed text changes: the next
     * refreshButton shows the stored text again.
     */
    fun capitalizeText() {
        val text = buttonText.text as String
        buttonText.text = text.titlecaseFirstChar()
    }

    /**
     * ACTIVE clears the overlay and raises the container to button_elevation. INACTIVE and LOADING
     * tint the overlay and drop elevation to 0. Their fallback background is a new mutated
     * drawable from the active one's constant state, so changes to it do not reach the active
     * drawable.
     */
    fun configButton(newState: ButtonState) {
        when (newState) {
            ButtonState.ACTIVE -> {
                currentState = ButtonState.ACTIVE
                configButtonViews(
                    background = activeBackground,
                    text = activeText,
                    textColor = activeTextCol,
                    icon = activeIconDrawable,
                    iconColor = activeIconCol
                )
                highlightButton(false)
            }
            ButtonState.INACTIVE -> {
                currentState = ButtonState.INACTIVE
                configButtonViews(
                    background = inactiveBackground ?: activeBackground?.constantState?.newDrawable()?.mutate(),
                    text = inactiveText,
                    textColor = inactiveTextCol,
                    icon = inactiveIconDrawable,
                    iconColor = inactiveIconCol
                )
                highlightButton(true)
            }
            ButtonState.LOADING -> {
                currentState = ButtonState.LOADING
                configButtonViews(
                    background = loadingBackground ?: activeBackground?.constantState?.newDrawable()?.mutate(),
                    displaysSpinner = true
                )
                highlightButton(true)
            }
        }
        when (newState) {
            ButtonState.ACTIVE -> setButtonElevation(
                resources.getDimensionPixelSize(R.dimen.button_elevation)
                    .toFloat()
            )
            ButtonState.INACTIVE, ButtonState.LOADING -> setButtonElevation(0f)
        }
    }

    /**
     * Clearing iconHiddenBySpinner lets an explicit choice here win over the icon visibility
     * remembered by displayButtonSpinner.
     */
    fun displayButtonIcon(shouldDisplay: Boolean) {
        iconHiddenBySpinner = false
        if (shouldDisplay) {
            buttonSpinner.visibility = GONE
            buttonIcon.visibility = VISIBLE
        } else {
            buttonIcon.visibility = GONE
        }
    }

    /**
     * An icon that was already hidden stays hidden when the spinner goes away.
     */
    fun displayButtonSpinner(shouldDisplay: Boolean) {
        if (shouldDisplay) {
            if (buttonIcon.visibility == VISIBLE) {
                iconHiddenBySpinner = true
            }
            buttonIcon.visibility = GONE
            buttonSpinner.visibility = VISIBLE
        } else {
            buttonSpinner.visibility = GONE
            if (iconHiddenBySpinner) {
                iconHiddenBySpinner = false
                buttonIcon.visibility = VISIBLE
            }
        }
    }

    fun getButtonState() = currentState

    /**
     * Stores the drawable and reapplies the current state at once.
     */
    fun setActiveBackground(activeBackground: Drawable) {
        this.activeBackground = activeBackground
        refreshButton()
    }

    /**
     * With a non-black primary colour the ifPrimaryNotBlack resource is used; otherwise
     * ifPrimaryBlack.
     */
    fun setBackgroundContrastingIcon(
        @DrawableRes ifPrimaryBlack: Int,
        @DrawableRes ifPrimaryNotBlack: Int) {
        val resource = when {
            !isPrimaryColorBlack() -> {
                ifPrimaryNotBlack
            }
            else -> {
                ifPrimaryBlack
            }
        }
        buttonIcon.setImageDrawable(ContextCompat.getDrawable(context, resource))
        displayButtonIcon(true)
    }

    /**
     * The state defaults to ACTIVE. Setting the inactive or loading drawable also stops the
     * fallback to a copy of the active background.
     */
    fun setButtonBackground(
        bgDrawable: Drawable,
        state: ButtonState = ButtonState.ACTIVE) {
        when (state) {
            ButtonState.ACTIVE -> activeBackground = bgDrawable
            ButtonState.INACTIVE -> inactiveBackground = bgDrawable
            ButtonState.LOADING -> loadingBackground = bgDrawable
        }
        refreshButton()
    }

    fun setIcon(@DrawableRes iconId: Int) {
        buttonIcon.setImageDrawable(ContextCompat.getDrawable(context, iconId))
        displayButtonIcon(true)
    }

    fun setIconColor(@ColorRes colorId: Int) {
        buttonIcon.setColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_ATOP)
    }

    fun setText(@StringRes resId: Int) {
        val text = context.getString(resId)
        setText(text)
    }

    /**
     * Calling with no argument keeps the stored colour and only refreshes; RES_NOT_DEFINED is
     * ignored.
     */
    fun setTextActiveColor(@ColorRes activeTextCol: Int = this.activeTextCol) {
        if (activeTextCol != RES_NOT_DEFINED) {
            this.activeTextCol = activeTextCol
        }
        refreshButton()
    }

    fun setTextSize(sizeInPx: Int) {
        if (sizeInPx > 0) {
            buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPx.toFloat())
        }
    }

    /**
     * Same String cast and same loss on the next refresh as capitalizeText.
     */
    fun uppercaseText() {
        val text = buttonText.text as String
        buttonText.text = text.uppercase()
    }

    /**
     * Stores the text for the current state; in LOADING the text is dropped.
     */
    fun setText(textString: String) { setText(textString, currentState) }

    fun setIcon(iconDrawable: Drawable) {
        buttonIcon.setImageDrawable(iconDrawable)
        displayButtonIcon(true)
    }

    fun setText(@StringRes resId: Int, forState: ButtonState) {
        val text = context.getString(resId)
        setText(text, forState)
    }

    /**
     * setTint and alpha change the passed drawable itself: white on a black primary colour,
     * otherwise black.
     */
    fun setBackgroundContrastingIcon(baseDrawable: Drawable) {
        @ColorRes val colorResId = if (isPrimaryColorBlack()) R.color.white else R.color.black
        baseDrawable.setTint(ContextCompat.getColor(context, colorResId))
        baseDrawable.alpha = 76 // 30%
        setIcon(baseDrawable)
    }

    /**
     * LOADING keeps no text of its own, but the button is still refreshed.
     */
    fun setText(textString: String, forState: ButtonState) {
        when (forState) {
            ButtonState.ACTIVE -> activeText = textString
            ButtonState.INACTIVE -> inactiveText = textString
            ButtonState.LOADING -> {}
        }
        refreshButton()
    }

    /**
     * RES_NOT_DEFINED is -2147483647. It is used as the "not given" default for colour lookups and
     * for text colour arguments.
     */
    companion object {
        @Deprecated("This is intended to ignore resource-requests")
        const val RES_NOT_DEFINED = Int.MIN_VALUE + 1
    }
}
