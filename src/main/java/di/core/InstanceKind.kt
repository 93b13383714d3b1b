/*
 * Three instance kinds, Singleton, Factory and Scoped, with no data attached.
 */
package di.core

internal enum class InstanceKind {
    Singleton,
    Factory,
    Scoped
}
