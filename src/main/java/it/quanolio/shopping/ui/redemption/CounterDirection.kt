/*
 * Two stateless singleton cases give a counter's direction, matched by type.
 */
package it.quanolio.shopping.ui.redemption

sealed interface CounterDirection {
    object Incremental : CounterDirection
    object Decremental : CounterDirection
}
