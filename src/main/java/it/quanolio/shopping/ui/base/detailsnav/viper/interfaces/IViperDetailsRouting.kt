package it.quanolio.shopping.ui.base.detailsnav.viper.interfaces

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import android.content.Context

/**
 * The related context is nullable, so callers check isContextAttached before relying on it.
 */
interface IViperDetailsRouting<RelatedContext : Context?> : ViperRxRouting<RelatedContext> {
    override fun attach(presenter: ViperPresenter?)
    override fun detach(dismissManager: Boolean)
    fun getRelatedContext(): Context?
    fun isContextAttached(): Boolean
    fun closeView()
}
