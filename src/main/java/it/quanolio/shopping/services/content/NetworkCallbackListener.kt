/*
 * Two outcomes: success with no payload, or failure with an Int code.
 */
package it.quanolio.shopping.services.content

/**
 * Outcome of a network operation reported by callback.
 */
interface NetworkCallbackListener {
    fun requestComplete()
    fun requestFailed(code: Int)
}
