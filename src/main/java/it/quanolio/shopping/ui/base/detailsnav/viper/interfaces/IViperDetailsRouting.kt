/*
 * Declares the navigation side of a details screen, typed by its Context, adding only closeView to
 * the attach, detach and context queries it restates.
 */
package it.quanolio.shopping.ui.base.detailsnav.viper.interfaces

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

import com.mateuszkoslacz.moviper.iface.view.ContextHolder

import android.content.Context

interface IViperDetailsRouting<RelatedContext : Context?> : ViperRxRouting<RelatedContext> {
    override fun attach(presenter: ContextHolder?)
    override fun detach(dismissManager: Boolean)
    override fun getRelatedContext(): RelatedContext
    override fun isContextAttached(): Boolean
    fun closeView()
}
