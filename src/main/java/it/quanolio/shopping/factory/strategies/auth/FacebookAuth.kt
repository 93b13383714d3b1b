package it.quanolio.shopping.factory.strategies.auth

import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.Color
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.Facebook
import it.quanolio.shopping.ui.composables.theme.White
import it.quanolio.shopping.ui.signup.facebook.FacebookLoginActivity
import it.quanolio.shopping.util.L10n
import kotlinx.parcelize.Parcelize

@Parcelize
class FacebookAuth : CustomAuth {
    override val title: String
        get() = L10n(R.string.facebook_profile)
    override val backgroundColor: Color
        get() = Facebook
    override val textColor: Color
        get() = White
    /**
     * Only starts FacebookLoginActivity; nothing is returned to the caller.
     */
    override fun startLoginModule(context: Context) {
        context.startActivity(
            Intent(
                context,
                FacebookLoginActivity::class.java
            )
        )
    }
}
