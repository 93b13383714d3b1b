/*
 * Checks KoinDefinition, Callbacks and InstanceKind against a real Koin module. The module lambda
 * runs while module { } builds, so the lateinit definition is set before the assertions read it.
 */
package di.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.dsl.module

/** K2: the definition-internals copies: a module with its instance factory, close callbacks, instance kinds. */
class KoinDefinitionTest {

    @Test
    fun holdsModuleFactoryAndCallbacks() {
        lateinit var definition: KoinDefinition<String>
        val module = module {
            val koinDefinition = factory { "hello" }
            definition = KoinDefinition(koinDefinition.module, koinDefinition.factory)
        }
        assertEquals(module, definition.module)
        assertEquals(String::class, definition.factory.beanDefinition.primaryType)
        assertEquals(definition, definition.copy())

        val closed = mutableListOf<String>()
        // Callbacks takes the close action as its trailing lambda; when none is given, onClose
        // stays null.
        Callbacks<String> { closed += it }.onClose?.invoke("bye")
        assertEquals(listOf("bye"), closed)
        assertNull(Callbacks<String>().onClose)
        assertEquals(listOf(InstanceKind.Singleton, InstanceKind.Factory, InstanceKind.Scoped), InstanceKind.entries)
    }
}
