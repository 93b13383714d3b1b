/*
 * Data holder that wraps a single integer id.
 */
package it.quanolio.shopping.model

data class IdWrapper(
    val id: Int
)
