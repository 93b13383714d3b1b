/*
 * Pairs a fragment-building function with the string resource for its button label.
 */
package it.quanolio.shopping.factory.strategies

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

data class CustomChangeEmail(
    val createFragment: () -> Fragment,
    @StringRes
    val buttonText: Int
)
