/*
 * Wraps an optional onClose callback that takes a T and is null by default.
 */
package di.core

internal data class Callbacks<T>(val onClose: ((T) -> Unit)? = null)
