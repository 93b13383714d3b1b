/*
 * A passive view that shows a multi-page demographics questionnaire in a ViewPager2 and turns user
 * actions into UiEvent objects pushed on uiEvents for the presenter made in createPresenter. The
 * presenter drives it back through the contract methods: setupDemographicsPages fills the adapter
 * and wires page selections, setupToolbar builds the top bar, and the dialog, loading and
 * navigation methods change what is shown. Swiping is off and tab clicks are blocked, so pages
 * change only through scrollToNextPage or scrollToKey. Validation and required-field checks go to
 * the page or field at the pager's current position.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import com.jakewharton.rxbinding3.viewpager2.pageSelections
import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.delegate.IProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsEvent.BackNavigationClicked
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsEvent.DialogCloseClicked
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsEvent.LogOutClicked
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsEvent.OnCreateCalled
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsEvent.TabSelected
import it.quanolio.shopping.ui.demographics.view.activity.DemographicsEvent.TryAgainClicked
import it.quanolio.shopping.ui.demographics.view.activity.adapter.DemographicsAdapter
import it.quanolio.shopping.util.widgets.disableTabClick
import it.quanolio.shopping.util.widgets.topbar.TopBar

class DemographicsActivity :
    ViperAiPassiveActivity<DemographicsContract.View>(),
    DemographicsContract.View {

    /**
     * The single outgoing event stream. Adapter events and page selections are also subscribed
     * into it in setupDemographicsPages, so it carries events from the activity, its pages and its
     * dialogs alike.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * Lazy lookups resolve on first use. The first use is in onCreate, after super.onCreate, so
     * the layout is in place by then.
     */
    private val next: TextView by lazy { findViewById<TextView>(R.id.text_next) }
    private val skip: TextView by lazy { findViewById<TextView>(R.id.text_skip) }
    private val skipHolder: FrameLayout by lazy { findViewById<FrameLayout>(R.id.skip_holder) }
    private val tabLayout: TabLayout by lazy { findViewById<TabLayout>(R.id.tab_layout) }
    private val pager: ViewPager2 by lazy { findViewById<ViewPager2>(R.id.view_pager) }

    /**
     * Created with the activity but empty; pages are added only in setupDemographicsPages.
     */
    private val adapter = DemographicsAdapter(this)
    /**
     * Lazy, so context is first read when showLoading or hideLoading runs rather than at
     * construction.
     */
    private val progressDialogDelegate: IProgressDialogDelegate by lazy { ProgressDialogDelegate(context) }

    override fun getLayoutId(): Int =
        R.layout.activity_demographics

    override fun injectViews() = Unit

    override fun hideLoading() = progressDialogDelegate.handleDialogsState(Dismissed)

    override fun showLoading() = progressDialogDelegate.handleDialogsState(ProgressDialogState.Shown)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled and bound to this activity's lifecycle, so default back handling
        // does not run and the presenter decides what back means.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = uiEvents.onNext(BackNavigationClicked)
        })
        // PublishSubject does not replay, so this event reaches only observers already subscribed
        // at this point.
        uiEvents.onNext(OnCreateCalled)
        next.setOnClickListener { sendNextEvent() }
        skipHolder.setOnClickListener { sendSkipEvent() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button sends the same event as a system back press.
            android.R.id.home -> uiEvents.onNext(BackNavigationClicked)

            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the item as consumed.
        return true
    }

    override fun hasRequiredFields(): Boolean = adapter.hasRequiredFields()

    override fun displayLogoutDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
            .setTitle(R.string.action)
            .setPositiveButton(R.string.action_logout) { _: DialogInterface, _: Int -> uiEvents.onNext(LogOutClicked) }
            .setNegativeButton(R.string.action_cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        alertDialogBuilder.create().show()
    }

    override fun displayCloseDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
            .setTitle(R.string.action)
            .setPositiveButton(R.string.close) { _: DialogInterface, _: Int -> uiEvents.onNext(DialogCloseClicked) }
            .setNegativeButton(R.string.action_cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        alertDialogBuilder.create().show()
    }

    /**
     * Returns -1 while no adapter is attached, that is before setupDemographicsPages, which keeps
     * that state apart from an adapter with 0 items.
     */
    override val adapterItemCount: Int
        get() = pager.adapter?.itemCount ?: -1

    /**
     * Events are subscribed and fields added before the adapter is attached, so the pager sees the
     * full list when it binds.
     */
    override fun setupDemographicsPages(demographics: List<DynamicField>) {
        adapter.adapterEvents.subscribe(uiEvents)
        adapter.dynamicFields.addAll(demographics)
        pager.adapter = adapter
        // Turns off swiping, so only code that sets currentItem can change the page.
        pager.isUserInputEnabled = false
        // The mediator needs the pager's adapter to be set first. The empty lambda leaves tabs
        // unconfigured, so they only mirror page count and selection. The next line drops the
        // initial value, so TabSelected fires only on later changes; for example, moving from page
        // 0 to page 1 emits TabSelected(1).
        TabLayoutMediator(tabLayout, pager) { _, _ -> }.attach()
        // Forward page selections as tab selection events
        pager.pageSelections().skipInitialValue().map { TabSelected(it) }.subscribe(uiEvents)
        // Runs after attach so the tabs exist; it stops tab taps from jumping between pages.
        tabLayout.disableTabClick()
    }

    /**
     * The dialog is not cancelable, so it closes only through one of its two buttons, each of
     * which emits an event.
     */
    override fun showError(message: String, closeText: String) {
        androidx.appcompat.app.AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(R.string.error)
            .setMessage(message)
            .setNegativeButton(closeText) { _: DialogInterface?, _: Int -> uiEvents.onNext(DialogCloseClicked) }
            .setPositiveButton(R.string.action_retry) { _: DialogInterface?, _: Int -> uiEvents.onNext(TryAgainClicked) }
            .show()
    }

    override fun hideNavigation() {
        // INVISIBLE keeps the tab row's layout space, so the pager does not shift.
        tabLayout.visibility = View.INVISIBLE
    }

    override fun scrollToKey(key: String) {
        // The position from the adapter is applied as it is.
        val position = adapter.getPositionForKey(key)
        pager.currentItem = position
    }

    override fun hideSkipButton() {
        // Only the text is hidden. INVISIBLE keeps its space in the layout.
        skip.visibility = View.INVISIBLE
    }

    override fun showSkipButton() {
        skip.visibility = View.VISIBLE
    }

    /**
     * The white toolbar gets a back button only when asked for. Its click emits the same
     * BackNavigationClicked as a system back press.
     */
    override fun setupToolbar(showBackButton: Boolean) = with(
        ToolbarConfig.Builder()
            .setToolbarBackground(ColorDrawable(ContextCompat.getColor(this, R.color.colorSystemWhite)))
    ) {
        if (showBackButton) {
            this.setBackButtonType(
                BackButtonType.CustomBackButton(
                    iconRes = R.drawable.ic_action_back,
                    iconTintColor = R.color.colorBrandPrimary6,
                    clickListener = { uiEvents.onNext(BackNavigationClicked) }
                )
            )
        }
        // Dark status icons on a white status bar match the white toolbar.
        configTopBar(
            findViewById<TopBar>(R.id.top_bar),
            StatusbarConfig.Builder()
                .setStatusIconsColor(StatusbarConfig.StatusIconsColor.DARK)
                .setStatusBarColor(R.color.colorSystemWhite)
                .build(),
            this.build()
        )
    }

    override fun showBottomSheetDialog() {
        DynamicDemographicsDialogFragment(
            onRedirectClicked = {},
            onSkipClicked = {
                uiEvents.onNext(DemographicsEvent.DialogSkipClicked)
            }
        ).apply {
            // Not cancelable, so back presses and outside taps do not dismiss the sheet.
            isCancelable = false
            // tag is the fragment's own tag, which is null here because the fragment is not yet
            // added.
            show(supportFragmentManager, tag)
        }
    }

    override fun isRequiredFieldAtPosition(position: Int): Boolean {
        // Indexes the list directly, so a position outside the field list throws.
        val validation = adapter.dynamicFields[position].validation
        // Null or empty validation counts as not required. For example, [Required] gives true and
        // [] gives false.
        return if (validation.isNullOrEmpty()) false else validation.any { it is ValidationRule.Required }
    }

    override fun scrollToNextPage() {
        // The page advances only when the current page's required check passes. The page change
        // then emits TabSelected through the subscription set up in setupDemographicsPages.
        if (validateRequired()) {
            pager.currentItem += 1
        }
    }

    override fun validateRequired(): Boolean {
        // Asks the page fragment at the current position for its required-only check.
        return adapter.getFragmentForPosition(pager.currentItem).validateRequired()
    }

    override fun validate(): Boolean {
        // Asks the current page fragment for its full validation, in contrast to validateRequired.
        return adapter.getFragmentForPosition(pager.currentItem).validate()
    }

    private fun sendNextEvent() {
        // With 3 items, positions 0 and 1 send NextClicked, while position 2 is the last and sends
        // LastStepNextClicked.
        if (pager.currentItem < adapter.itemCount - 1) {
            uiEvents.onNext(
                DemographicsEvent.NextClicked(
                    pager.currentItem,
                    adapter.getKeyForPosition(pager.currentItem)
                )
            )
        } else {
            uiEvents.onNext(
                DemographicsEvent.LastStepNextClicked(
                    adapter.getKeyForPosition(pager.currentItem)
                )
            )
        }
    }

    private fun sendSkipEvent() {
        // Carries the current position and its key so the presenter knows which question was
        // skipped.
        uiEvents.onNext(
            DemographicsEvent.SkipClicked(
                pager.currentItem,
                adapter.getKeyForPosition(pager.currentItem)
            )
        )
    }

    override fun createPresenter(): ViperPresenter<DemographicsContract.View> =
        DemographicsPresenter()
}
