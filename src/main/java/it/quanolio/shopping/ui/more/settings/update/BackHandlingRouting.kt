package it.quanolio.shopping.ui.more.settings.update

import O2.Routing

import P2.Presenter

import android.content.Context

/**
 * Routing that can leave the current screen through goBack.
 */
interface BackHandlingRouting<RelatedContext : Context> : Routing<RelatedContext> {
        fun goBack()

        /**
         * Nullable, so callers must cope with no context being available.
         */
        val relatedContext: RelatedContext?

        fun isContextAttached(): Boolean

        override fun attach(presenter: Presenter)
        override fun detach(force: Boolean)
}
