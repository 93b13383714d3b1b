/*
 * Base Epoxy holder that finds child views by ID lazily. bindView stores the row's root view, and
 * each `by bind(id)` property looks up its view there on first read and keeps it. Reading such a
 * property before bindView fails because view is still uninitialized. A missing ID throws with
 * both the ID and the property name.
 */
package it.quanolio.shopping.ui.rows.view_holder

import android.view.View

import com.airbnb.epoxy.EpoxyHolder

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class KotlinEpoxyHolder : EpoxyHolder() {

    private lateinit var view: View

    protected fun <V : View> bind(id: Int): ReadOnlyProperty<KotlinEpoxyHolder, V> {
        return Lazy { kotlinEpoxyHolder, property ->
            @Suppress("UNCHECKED_CAST")
            kotlinEpoxyHolder.view.findViewById(id) as V?
                ?: error("View ID $id for '${property.name}' not found.")
        }
    }

    override fun bindView(itemView: View) {
        view = itemView
    }

    // Looks the view up once on first access and caches it.
    private class Lazy<V>(private val initializer: (KotlinEpoxyHolder, KProperty<*>) -> V) :
        ReadOnlyProperty<KotlinEpoxyHolder, V> {

        /**
         * EMPTY marks a value not yet computed, so the check in getValue does not depend on null.
         */
        private object EMPTY

        private var value: Any? = EMPTY

        override fun getValue(thisRef: KotlinEpoxyHolder, property: KProperty<*>): V {
            if (value == EMPTY) {
                value = initializer(thisRef, property)
            }
            @Suppress("UNCHECKED_CAST")
            return value as V
        }
    }
}
