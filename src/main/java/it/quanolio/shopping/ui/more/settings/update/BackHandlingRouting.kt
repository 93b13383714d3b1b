/*
 * Adds goBack to the Moviper Rx routing contract. It also redeclares the context accessors and
 * attach/detach, with getRelatedContext returning a nullable context.
 */
package it.quanolio.shopping.ui.more.settings.update

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

import com.mateuszkoslacz.moviper.iface.view.ContextHolder

import android.content.Context

interface BackHandlingRouting<RelatedContext : Context> : ViperRxRouting<RelatedContext> {
        fun goBack()

        override fun getRelatedContext(): RelatedContext?

        override fun isContextAttached(): Boolean

        override fun attach(presenter: ContextHolder)
        override fun detach(force: Boolean)
}
