/*
 * Holds either loaded data or a loading placeholder without data.
 */
package it.quanolio.shopping.api.model.rows

sealed class Loadable<T> {
    data class Data<T>(val data: T) : Loadable<T>()
    /**
     * This is a plain class, so two LoadingObject instances are equal only when they are the same
     * object.
     */
    class LoadingObject<T> : Loadable<T>()
}
