package it.quanolio.shopping.ui.base.detailsnav.viper.interfaces

import routing.ViperRouting

import presenter.ViperPresenter

import android.content.Context

/**
 * The related context is nullable, so callers check isContextAttached before relying on it.
 */
interface IViperDetailsRouting<RelatedContext : Context?> : ViperRouting<RelatedContext> {
    override fun attach(presenter: ViperPresenter?)
    override fun detach(dismissManager: Boolean)
    fun getRelatedContext(): Context?
    fun isContextAttached(): Boolean
    fun closeView()
}
