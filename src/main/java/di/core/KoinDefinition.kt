package di.core

import f6.b_2
import h6.a_2

/**
 * A definition made of a module and its definition factory
 *
 * @param module - definition module
 * @param factory - definition factory
 */
internal data class KoinDefinition<R>(
    val module: a_2,
    val factory: b_2<R>
)
