/*
 * Profile screen options; with the defaults, password change is shown, archives go by MAIL, and
 * there is no custom email flow.
 */
package it.quanolio.shopping.factory.strategies

data class ProfileSettingsStrategy(
    val loadDeletionText: Boolean = false,
    val hideChangePassword: Boolean = false,
    val dataArchiveMode: RequestDataArchiveMode = RequestDataArchiveMode.MAIL,
    val customChangeEmail: CustomChangeEmail? = null
)
