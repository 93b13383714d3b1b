package di.core

import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module

/**
 * A definition made of a module and its definition factory
 *
 * @param module - definition module
 * @param factory - definition factory
 */
internal data class KoinDefinition<R>(
    val module: Module,
    val factory: InstanceFactory<R>
)
