package it.quanolio.shopping.ui.base

/**
 * Both start null, and the abstract interactor() and routing() above never assign them.
 */
abstract class BaseModule<I, R> {

    abstract fun interactor(): I
    abstract fun routing(): R

    var interactor: I? = null
    var routing: R? = null
}
