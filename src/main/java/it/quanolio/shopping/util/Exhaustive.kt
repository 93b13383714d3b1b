package it.quanolio.shopping.util

/**
 * Turns a `when` statement into an expression, so the compiler demands all branches.
 */
val <T> T.exhaustive: T
    get() = this
