/*
 * Hosts the sign-in and sign-up steps as pages of a view pager and sends user actions to its
 * presenter as UiEvents. On creation it emits the flow configuration read from the intent. The
 * setup methods of the View contract then append step fragments to the adapter. Taps on next
 * become an OnNextEvent carrying the current page's step, and the activity answers calls such as
 * scrollToNextPage, showLoading or addPhoneNumber. The system back press, the home item and the
 * toolbar back arrow all emit CloseActivityEvent instead of finishing the activity directly.
 */
package it.quanolio.shopping.ui.signup.holder

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout

import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.AlertDialogFacade
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.signup.SignUpEvent
import it.quanolio.shopping.ui.signup.email.login.EmailLoginFragment
import it.quanolio.shopping.ui.signup.email.signup.EmailSignUpFragment
import it.quanolio.shopping.ui.signup.holder.adapter.SignInSingUpAdapter
import it.quanolio.shopping.ui.signup.phone.activation.PhoneNumberCodeActivationFragment
import it.quanolio.shopping.ui.signup.phone.registration.PhoneNumberRegistrationFragment
import it.quanolio.shopping.util.widgets.NoSwipeViewPager
import it.quanolio.shopping.util.widgets.disableTabClick
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.topbar.TopBar

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.jakewharton.rxbinding3.view.clicks

class SignInSignUpActivity : ViperAiPassiveActivity<SignInSignUpActivityContract.View>(), SignInSignUpActivityContract.View {

    companion object {

        const val CONFIG_KEY = "config_key"

        const val SIGN_IN = "signIn"
        const val SIGN_UP = "signUp"

        /**
         * The flow string is stored under CONFIG_KEY, which onCreate reads first when it builds
         * FlowConfigEvent.
         */
        fun newIntent(context: Context, flow: String): Intent = Intent(context, SignInSignUpActivity::class.java).also {
            it.putExtra(CONFIG_KEY, flow)
        }
    }

    private val pager: NoSwipeViewPager by lazy {
        findViewById<NoSwipeViewPager>(R.id.pager)
    }

    private val next by lazy { findViewById<TextView>(R.id.next) }

    private val onboardingBottomNavigation by lazy { findViewById<LinearLayout>(R.id.onboarding_bottom_navigation) }

    private val skip by lazy { findViewById<TextView>(R.id.skip) }

    private val tabLayout by lazy { findViewById<TabLayout>(R.id.indicator) }

    /**
     * Created on first use, so the first call to showLoading or hideLoading builds the dialog with
     * the activity context.
     */
    private val loadingDialog: ISupportProgressDialogDelegate by lazy { ProgressDialogDelegate(getContext()) }

    /**
     * This is the only outgoing event stream. A PublishSubject passes each subscriber only the
     * events emitted after it subscribed.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    private val adapter: SignInSingUpAdapter by lazy { SignInSingUpAdapter(supportFragmentManager) }

    override fun injectViews() {
    }

    override fun getLayoutId() = R.layout.activity_signin_signup

    override fun createPresenter(): ViperPresenter<SignInSignUpActivityContract.View> = SignInSignUpActivityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()

        // The enabled callback takes over the system back press, so back only emits
        // CloseActivityEvent and leaves closing to whatever handles that event.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                uiEvents.onNext(SignInSignUpEvent.CloseActivityEvent)
            }
        })
        // The flow comes from CONFIG_KEY, then from the coming_from extra, and is an empty string
        // when both are absent. has_number defaults to false.
        val dataSharingFlow = intent.getStringExtra(CONFIG_KEY) ?: intent.getStringExtra("coming_from") ?: ""
        val hasNumber = intent.getBooleanExtra("has_number", false)

        // This is emitted before the pager has an adapter, and it reaches only observers already
        // subscribed to the PublishSubject.
        uiEvents.onNext(SignInSignUpEvent.FlowConfigEvent(dataSharingFlow, hasNumber))

        pager.adapter = adapter
        // Binding the tabs to the pager makes the indicator show one tab per adapter page.
        tabLayout.setupWithViewPager(pager)

        // The tabs serve only as an indicator, so pages change only through scrollToNextPage and
        // addPhoneNumber.
        tabLayout.disableTabClick()

        // Clicks on "next" emit the step of the page currently shown
        next.clicks()
            .map {
                // Pager index 0, 1 or 2 becomes STEP_1, STEP_2 or STEP_3, which matches the step
                // keys the setup methods give to pages in those positions.
                convertToStep(pager.currentItem)
            }
            .map {
                SignUpEvent.OnNextEvent(it)
            }
            .subscribe(uiEvents)

        skip.visibility = View.GONE
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun hideBottomNavigation() {
        onboardingBottomNavigation.gone()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // This is the same close event as the back press and the toolbar arrow. Returning
                // true marks the home item as handled.
                uiEvents.onNext(SignInSignUpEvent.CloseActivityEvent)
                return true
            }
            else -> {
                // Do nothing
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The click goes through the clicks stream set up in onCreate, so it emits OnNextEvent for the
     * page on screen, just like a tap.
     */
    fun pressNext() {
        next.performClick()
    }

    override fun scrollToNextPage() {
        // The pager moves forward one page while the index is below the page count. With no
        // adapter the count is 0 and the pager does not move.
        if (pager.currentItem < (pager.adapter?.count ?: 0)) {
            pager.currentItem = (pager.currentItem + 1)
        }
    }

    override fun setupFacebookSignInFlowHasPhoneNumber() {
        adapter.addAll(
            PhoneNumberCodeActivationFragment.create(StepKey.STEP_1)
        )
    }

    override fun setupFacebookSignInFlowNoPhoneNumber() {
        // Registration comes before activation, keyed STEP_1 and STEP_2 to match pager indices 0
        // and 1.
        adapter.addAll(
            PhoneNumberRegistrationFragment.create(StepKey.STEP_1),
            PhoneNumberCodeActivationFragment.create(StepKey.STEP_2)
        )
    }

    override fun setupSingInFlow(withPhoneNumber: Boolean) {
        adapter.addAll(
            EmailLoginFragment.create(StepKey.STEP_1)
        )
        // With a phone number, activation is appended as the second page, keyed STEP_2.
        if (withPhoneNumber) {
            adapter.addAll(PhoneNumberCodeActivationFragment.create(StepKey.STEP_2))
        }
    }

    /**
     * Pages are appended in order. For example, sign-up with a phone number gives email sign-up at
     * index 0, registration at 1 and activation at 2, keyed STEP_1 to STEP_3.
     */
    override fun setupSingUpFlow(withPhoneNumber: Boolean) {
        adapter.addAll(
            EmailSignUpFragment.create(StepKey.STEP_1)
        )
        if (withPhoneNumber) {
            adapter.addAll(
                PhoneNumberRegistrationFragment.create(StepKey.STEP_2),
                PhoneNumberCodeActivationFragment.create(StepKey.STEP_3)
            )
        }
    }

    override fun showError(errorMessage: String) {
        AlertDialogFacade.showAlert(this, getString(R.string.error), errorMessage)
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    private fun setupToolbar() {
        val topBar = findViewById<TopBar>(R.id.topbar)

        configTopBar(
            topBar,
            statusbarConfig = StatusbarConfig.Builder()
                .setStatusIconsColor(StatusbarConfig.StatusIconsColor.DARK)
                .setStatusBarColor(R.color.colorPrimaryDark)
                .build(),
            toolbarConfig = ToolbarConfig.Builder()
                .setToolbarBackground(ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimaryDark)))
                .setBackButtonType(BackButtonType.CustomBackButton(R.drawable.back_arrow_primary, R.color.sign_in_back_arrow_tint) {
                    // The custom back arrow emits the same close event as the system back press.
                    uiEvents.onNext(SignInSignUpEvent.CloseActivityEvent)
                })
                .build()
        )
    }

    override fun addPhoneNumber() {
        // After the adapter trims its fragments, the remaining count decides where the phone pages
        // start. A count other than 0 or 1 adds nothing.
        adapter.removeNecessaryFragments()
        when (adapter.fragments.size) {
            1 -> {
                adapter.addAll(
                    PhoneNumberRegistrationFragment.create(StepKey.STEP_2),
                    PhoneNumberCodeActivationFragment.create(StepKey.STEP_3)
                )
                // Setting the adapter again makes the pager repopulate its pages before it jumps
                // to the registration page at index 1.
                pager.adapter = adapter
                pager.currentItem = 1
            }
            0 -> {
                adapter.addAll(
                    PhoneNumberRegistrationFragment.create(StepKey.STEP_1),
                    PhoneNumberCodeActivationFragment.create(StepKey.STEP_2)
                )
                pager.adapter = adapter
                // With no pages left, registration becomes the first page and is shown at index 0.
                pager.currentItem = 0
            }
        }
    }

    /**
     * Returns the page count, which is one more than the last index: three pages give 3.
     */
    override fun getLastPage(): Int = adapter.fragments.size

    private fun convertToStep(value: Int): StepKey =
        when (value) {
            0 -> StepKey.STEP_1
            1 -> StepKey.STEP_2
            2 -> StepKey.STEP_3
            else -> StepKey.STEP_1
        }
}
