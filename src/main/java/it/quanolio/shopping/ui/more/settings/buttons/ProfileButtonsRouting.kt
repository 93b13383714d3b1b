/*
 * Carries out the navigation that the profile buttons presenter asks for. The three fragment
 * targets act only when the related context is a ProfileSettingsActivity and do nothing otherwise.
 * The archive request needs only a non-null context and hands off to an email intent.
 */
package it.quanolio.shopping.ui.more.settings.buttons

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import org.koin.core.component.KoinComponent
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.more.settings.update.data.DataSharingFragment
import it.quanolio.shopping.ui.more.settings.update.password.PasswordUpdateFragment
import it.quanolio.shopping.ui.more.settings.update.profile.ProfileSettingsActivity
import it.quanolio.shopping.util.EmailIntent

class ProfileButtonsRouting : BaseRxRouting<Activity>(),
    ProfileButtonsContract.Routing,
    KoinComponent {

    override fun goToChangeEmail() {
        val fragment = (relatedContext as? ProfileSettingsActivity) ?: return
        val factory = AppStrategiesFactory.instance.profileSettings
        // The change-email fragment comes from the strategies factory; if no custom strategy or
        // creator is set, null is passed to addFragment.
        val fragmentFromFactory = factory.customChangeEmail?.createFragment?.invoke()
        fragment.addFragment(fragment = fragmentFromFactory)
    }

    override fun goToChangePassword() {
        val fragment = (relatedContext as? ProfileSettingsActivity) ?: return
        fragment.addFragment(fragment = PasswordUpdateFragment())
    }

    override fun goToDataSharing() {
        val fragment = (relatedContext as? ProfileSettingsActivity) ?: return
        fragment.addFragment(fragment = DataSharingFragment())
    }

    override fun goToRequestArchive(orgName: String) {
        val context = relatedContext ?: return
        // The subject resource is a template formatted with the organisation name, and the
        // recipient address is also read from resources.
        val subject = context.getString(R.string.settings_request_archive_mail_subject)
            .format(orgName)
        EmailIntent.dispatchMailIntent(
            context,
            subject,
            context.getString(R.string.info_data_archive_email_address),
        )
    }
}
