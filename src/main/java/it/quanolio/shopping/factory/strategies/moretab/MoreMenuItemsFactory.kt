/*
 * Builds the entries of the "more" tab as option list items bound to a host activity, each with
 * text, an icon, an optional visibility predicate and a click action. moreTabItems calls every
 * builder function and builds the results in a fixed order, from log in to log out. Click actions
 * either start activities directly, go through the caller-supplied scanner or sign-in launchers so
 * the host receives their results, or open confirmation dialogs through showDialog. Organization
 * data is fetched from the injected repository on each access, so URLs and QR availability follow
 * the current organization.
 */
package it.quanolio.shopping.factory.strategies.moretab

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.organization.Organization
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.ui.more.OptionListItem
import it.quanolio.shopping.ui.more.settings.update.profile.ProfileSettingsActivity
import it.quanolio.shopping.ui.qr.scanner.viper.QRActivity
import it.quanolio.shopping.ui.rewards.history.PointHistoryActivity
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.ui.webview.WebViewActivity
import it.quanolio.shopping.util.EmailIntent
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.services.content.NetworkCallbackListener

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

class MoreMenuItemsFactory(
    val parentActivity: AppCompatActivity,
    private val scannerActivityLauncher: ActivityResultLauncher<Intent>,
    private val signInActivityLauncher: ActivityResultLauncher<Intent>,
    private val signOutCallback: () -> Unit
) : KoinComponent {

    private val organizationRepository: IOrganizationRepository by inject()

    private val org: Organization? get() = organizationRepository.getOrganization()
    /**
     * Both URL getters fall back to an empty string when there is no organization or no URL, so
     * the web view intents always get a non-null value.
     */
    private val privacyUrl: String get() = org?.consentUrl ?: ""
    private val tosUrl: String get() = org?.tosUrl ?: ""

    /**
     * The caller's listener decides what the positive button does, while the negative button only
     * dismisses the dialog.
     */
    fun showDialog(title: String, message: String, @StringRes positiveTextResId: Int, clickListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(parentActivity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveTextResId, clickListener)
            // app string resource used as the negative button label
            .setNegativeButton(R.string.deeplink_dialog_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Shows a progress dialog, requests a subscription sync, then asks AuthFacade to log out. The
     * progress dialog is dismissed on both outcomes. On success signOutCallback runs, and on
     * failure an error dialog offers a retry.
     */
    private fun performLogOut(activity: AppCompatActivity) {
        ProgressDialogDelegate(activity).apply {
            show()
            get<IShopSubscriptionsManager>().syncSubscriptions(true)
            AuthFacade.logOut(
                object : NetworkCallbackListener {
                    override fun requestComplete() {
                        dismiss()
                        signOutCallback.invoke()
                    }

                    override fun requestFailed(errorCode: Int) {
                        dismiss()
                        showDialog(
                            activity.getString(R.string.we_are_sorry_there_has_been_an_o),
                            activity.getString(R.string.request_failed_please_try_again),
                            R.string.retry_str
                        ) { dialog, _ ->
                            dialog.dismiss()
                            // A retry reruns this whole method, so each attempt shows a fresh
                            // progress dialog and requests another subscription sync.
                            performLogOut(activity)
                        }
                    }
                }
            )
        }
    }

    /**
     * Builds a new list on every read, and the order here is the on-screen order. Every item is
     * included, and visibility is left to the showIfTrue lambdas handed to each builder.
     */
    val moreTabItems: List<OptionListItem>
        get() = listOf(
            logIn().build(),
            scanQRCode().build(),
            profileSettings().build(),
            changeLanguage().build(),
            yourPoints().build(),
            termsAndConditions().build(),
            privacyPolicy().build(),
            problemsWithApp().build(),
            logOut().build()
        )

    /**
     * Its predicate is the exact opposite of the one in logOut, so the two items are never meant
     * to show together.
     */
    fun logIn() = OptionListItem.ItemBuilder(parentActivity).apply {
        showIfTrue { !AuthFacade.isLoggedIn }
        setText(R.string.login)
        setIcon(R.drawable.ic_more_login)
        doOnClick {
            Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_LOG_IN)
            // Goes through signInActivityLauncher rather than startActivity so the host activity
            // receives the sign-in result.
            signInActivityLauncher.launch(
                AuthActivity.createIntent(
                    parentActivity,
                    AuthScreenType.InContext(AnalyticsEvent.ScreenEnum.MORE)
                )
            )
        }
    }

    fun logOut() = OptionListItem.ItemBuilder(parentActivity).apply {
        showIfTrue { AuthFacade.isLoggedIn }
        setText(R.string.logout)
        setIcon(R.drawable.ic_arrows_back)
        doOnClick { performLogOut(parentActivity) }
    }

    fun changeLanguage() = OptionListItem.ItemBuilder(parentActivity).apply {
        // Per-app language settings exist from API 33 on, so the item is hidden on older devices.
        // The click handler repeats the check, so the intent is never fired below API 33.
        showIfTrue { Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU }
        setText(R.string.language)
        setIcon(R.drawable.ic_more_language)
        doOnClick {
            Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_CHANGE_LANGUAGE)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val intent = Intent(
                    android.provider.Settings.ACTION_APP_LOCALE_SETTINGS,
                    Uri.parse("package:" + parentActivity.packageName)
                )
                parentActivity.startActivity(intent)
            }
        }
    }

    /**
     * Always shown. If the organization has no consent URL, the web view receives an empty string.
     */
    fun privacyPolicy() = OptionListItem.ItemBuilder(parentActivity).apply {
        setText(R.string.privacy_policy)
        setIcon(R.drawable.ic_info)
        doOnClick {
            Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_PRIVACY)
            parentActivity.startActivity(
                WebViewActivity.newIntent(parentActivity, privacyUrl, L10n(R.string.privacy_policy))
            )
        }
    }

    fun profileSettings() = OptionListItem.ItemBuilder(parentActivity).apply {
        showIfTrue { AuthFacade.isLoggedIn }
        setText(R.string.profile_settings)
        setIcon(R.drawable.ic_more_settings)
        doOnClick {
            // From any host other than MainActivity, the click neither logs an event nor
            // navigates.
            if (parentActivity is MainActivity) {
                Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_PROFILE_SETTINGS)
                val intent = Intent(parentActivity, ProfileSettingsActivity::class.java)
                parentActivity.startActivity(intent)
            }
        }
    }

    fun termsAndConditions() = OptionListItem.ItemBuilder(parentActivity).apply {
        setText(R.string.tos)
        setIcon(R.drawable.ic_terms_and_cond)
        doOnClick {
            Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_TOS)
            parentActivity.startActivity(
                WebViewActivity.newIntent(parentActivity, tosUrl, L10n(R.string.tos))
            )
        }
    }

    fun yourPoints() = OptionListItem.ItemBuilder(parentActivity).apply {
        // The label comes from the application context as a String rather than as a resource id.
        val context = QuanolioApplication.appContext
        val strategies = AppStrategiesFactory.getInstance()
        // The item needs a login, points enabled and newLoyalty off. For example, a logged-in user
        // with points enabled but newLoyalty true does not see it. The flags are read from the
        // captured strategies instance each time the predicate runs.
        showIfTrue { AuthFacade.isLoggedIn && strategies.isPointsEnabled && !strategies.newLoyalty }
        setText(context.getString(R.string.your_rewards_amp_points))
        setIcon(R.drawable.ic_more_points)
        doOnClick {
            Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_MORE_POINTS_AND_PRIZES)
            parentActivity.startActivity(Intent(parentActivity, PointHistoryActivity::class.java))
        }
    }

    fun problemsWithApp() = OptionListItem.ItemBuilder(parentActivity).apply {
        setText(R.string.problems_using_app_question)
        setIcon(R.drawable.ic_more_faq)
        doOnClick {
            Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_SUPPORT_DIALOG)
            showDialog(
                L10n(R.string.problems_using_app_question),
                L10n(R.string.send_an_email_to_support_for),
                R.string.send_email_str
            ) { dialog, _ ->
                Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_SEND_MAIL)
                dialog.dismiss()
                // The subject resource is used as a format pattern with the company name as its
                // argument. It needs a placeholder such as %s, or the name is left out of the
                // subject.
                val subject = String.format(
                    parentActivity.getString(R.string.app_problems_mail_subject),
                    parentActivity.getString(R.string.company_name)
                )
                EmailIntent.dispatchMailIntent(
                    parentActivity,
                    subject,
                    parentActivity.getString(R.string.app_problems_mail_body)
                )
            }
        }
    }

    fun scanQRCode() = OptionListItem.ItemBuilder(parentActivity).apply {
        // The item needs a login, an organization whose hasQrCodes is true, and points enabled. A
        // missing organization counts as having no QR codes through the fallback to false.
        showIfTrue { AuthFacade.isLoggedIn && (org?.hasQrCodes ?: false) && AppStrategiesFactory.getInstance().isPointsEnabled }
        setText(R.string.scan_qr_code)
        setIcon(R.drawable.ic_qr_code)
        doOnClick {
            Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_SCAN_CODE, AnalyticsEvent.ScreenEnum.MORE)
            // Launched through scannerActivityLauncher so the host activity receives the scan
            // result.
            scannerActivityLauncher.launch(Intent(parentActivity, QRActivity::class.java))
        }
    }
}
