/*
 * Single-method contract invoked only for its side effect; it takes nothing and returns nothing.
 */
package it.quanolio.shopping.domain.common.sound

fun interface IPlayRedeemRewardSound {
    operator fun invoke()
}
