/*
 * A fun interface, so a single lambda taking a Context implements it.
 */
package it.quanolio.shopping.domain.action

import android.content.Context

fun interface ISignUpActionUseCase {
    operator fun invoke(context: Context)
}
