/*
 * Hosts one details content fragment above a bottom navigation bar and a close button, and turns
 * arrow, middle-button, close and back taps into emissions on subjects that a presenter can
 * subscribe to. injectViews calls setupNavigation, which starts the fragment and wires the
 * listeners. startContentFragment is the only place that assigns the three fragment lifecycle
 * subjects. The ids to page through come from the launching intent's extras.
 */
package it.quanolio.shopping.ui.base.detailsnav.viper

import io.reactivex.subjects.PublishSubject

import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback

import com.google.android.material.floatingactionbutton.FloatingActionButton

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.detailsnav.DetailsBottomNavigationView
import it.quanolio.shopping.ui.base.detailsnav.NavDirection
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.util.FragmentNavigation
import it.quanolio.shopping.util.widgets.UIUtils

import com.mateuszkoslacz.moviper.iface.view.ViperView

/**
 * Base activity showing a details content fragment with a bottom navigation bar;
 * the user actions are emitted through the exposed relays.
 */
abstract class ViperDetailsActivity<ViewType : ViperView, DataType> : ViperAiPassiveActivity<ViewType>(), ViperDetailsView<DataType> {

    /**
     * PublishSubject does not replay, so a tap made before anyone subscribes is lost.
     */
    override val tappedArrowButton = PublishSubject.create<NavDirection>()
    override val tappedMiddleButton = PublishSubject.create<Int>()
    /**
     * The Int payload is always 1; only the event itself carries meaning.
     */
    override val closeButtonClicked = PublishSubject.create<Int>()
    override val backPressed = PublishSubject.create<Int>()

    /**
     * Set only in startContentFragment, so reading these before setupNavigation has run throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var contentFragmentOnViewCreated: PublishSubject<Int>
    override lateinit var contentFragmentOnResume: PublishSubject<Int>
    override lateinit var contentFragmentOnPause: PublishSubject<Int>

    /**
     * Once set, the contentFragment getter returns this instance, so a later setupNavigation call
     * reuses it instead of creating a new fragment.
     */
    private var detailsContentFragment: DetailsContentFragment<DataType>? = null

    override fun injectViews() {
        super.injectViews()
        setupNavigation()
        // The enabled callback is tied to this activity's lifecycle and consumes every back press,
        // so the activity does not finish on back by itself; the subscriber to backPressed decides
        // what happens.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressed.onNext(1)
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_home_details

    override fun performSignInAction() {
        detailsContentFragment?.performSignInAction()
    }

    override fun setupNavigation() {
        hideStatusBar()
        startContentFragment(contentFragment)
        setArrowsClickListeners()
        setMiddleButtonClickListener()
        setCloseButtonListener()
    }

    override fun updateContentFragment(data: DataType) {
        detailsContentFragment?.updateUI(data)
    }

    private val detailsBottomNav: DetailsBottomNavigationView by lazy { findViewById<DetailsBottomNavigationView>(R.id.activity_details_bottom_nav) }
    private val detailsCloseButton: FloatingActionButton by lazy { findViewById<FloatingActionButton>(R.id.activity_details_close_button) }
    /**
     * This is found from the activity root by the same id as the bottom bar's middleTextButton, so
     * it resolves to whichever view with that id comes first in the hierarchy.
     */
    private val detailsMiddleButton: TextView by lazy { findViewById<TextView>(R.id.details_nav_middle_button) }

    override fun setArrowsClickListeners() {
        detailsBottomNav.rightArrow?.setOnClickListener {
            tappedArrowButton.onNext(NavDirection.NEXT)
        }
        detailsBottomNav.leftArrow?.setOnClickListener {
            tappedArrowButton.onNext(NavDirection.PREV)
        }
    }

    /**
     * Arrows whose lookup returned null are skipped silently.
     */
    override fun enableArrows(leftEnabled: Boolean, rightEnabled: Boolean) {
        detailsBottomNav.leftArrow?.let { enableArrow(it, leftEnabled) }

        detailsBottomNav.rightArrow?.let { enableArrow(it, rightEnabled) }
    }

    override fun setMiddleButtonClickListener() {
        detailsBottomNav.middleTextButton?.setOnClickListener {
            tappedMiddleButton.onNext(1)
        }
    }

    @Deprecated("Deprecated")
    override fun setMiddleButtonText(buttonText: String) {
        detailsMiddleButton.text = buttonText
    }

    /**
     * GONE removes the button from the layout instead of only hiding it.
     */
    override fun setMiddleButtonVisibility(visible: Boolean) {
        detailsBottomNav.middleTextButton?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setCloseButtonListener() {
        detailsCloseButton.setOnClickListener {
            closeButtonClicked.onNext(1)
        }
    }

    /**
     * Only the bottom bar is hidden; the close button keeps working.
     */
    override fun hideNavigation() {
        detailsBottomNav.visibility = View.GONE
    }

    override fun hideStatusBar() {
        configTopBar(StatusbarConfig.showFullScreen, ToolbarConfig.noOverrides)
    }

    override fun closeViewWithError() {
        Toast.makeText(this, getString(R.string.generic_error_msg), Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Full-screen mode is reapplied on every resume, not only during setup.
     */
    override fun onResume() {
        super.onResume()
        hideStatusBar()
    }

    private fun startContentFragment(detailsContentFragment: DetailsContentFragment<DataType>) {
        this.detailsContentFragment = detailsContentFragment
        // Bind the lifecycle relays of the new content fragment.
        contentFragmentOnViewCreated = detailsContentFragment.fragmentOnViewCreated
        contentFragmentOnResume = detailsContentFragment.fragmentOnResume
        contentFragmentOnPause = detailsContentFragment.fragmentOnPause

        // The fragment in details_container is replaced without a back stack entry, so back
        // presses never pop it.
        FragmentNavigation.fragmentReplacementWithoutBackstack(context, detailsContentFragment, R.id.details_container, 0, 0)
    }

    /**
     * Enabled gives clickable, full alpha and the primary tint; disabled gives not clickable, half
     * alpha and the other tint. Because View.setOnClickListener makes a view clickable again,
     * enableArrows must run after setArrowsClickListeners for a disabled arrow to stay
     * unclickable.
     */
    private fun enableArrow(view: ImageView, enabled: Boolean) {
        if (enabled) {
            view.isClickable = true
            view.alpha = 1.0f

            // set the highlighted color.
            UIUtils.tintImageDrawable(view, R.color.primaryColor)
            return
        }
        view.isClickable = false
        view.alpha = 0.5f

        // set the disabled color.
        UIUtils.tintImageDrawable(view, R.color.pink_3C1053)
    }

    abstract override fun createContentFragment(): DetailsContentFragment<DataType>

    /**
     * This getter does not cache a newly created fragment; startContentFragment stores it.
     */
    private val contentFragment: DetailsContentFragment<DataType> get() = detailsContentFragment ?: createContentFragment()

    /**
     * An extra of [5, 8, 9] is returned as is; a missing or empty extra with selectedObjectId 7
     * gives [7], and if both extras are missing the result is [-1].
     */
    override val dataObjectsIds: IntArray
        get() = intent.getIntArrayExtra("detailsObjectsIds")?.takeUnless { it.isEmpty() } ?: listOf(initialDataObjectId).toIntArray()

    /**
     * Falls back to -1 when the extra is absent.
     */
    override val initialDataObjectId: Int
        get() = intent.getIntExtra("selectedObjectId", -1)

}
