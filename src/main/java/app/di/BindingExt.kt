package app.di

import kotlin.reflect.KClass
import org.koin.core.instance.c_2
import keys.DefinitionKeys
import module.ModuleDefinition

/**
 * Adds [clazz] as a secondary type of this definition, so that its instance can also be
 * retrieved as [clazz].
 *
 * @return this definition pair
 */
public fun Pair<ModuleDefinition, c_2<*>>.bindType(
    clazz: KClass<*>,
): Pair<ModuleDefinition, c_2<*>> {
    val definition = first
    val factory = second

    // Add the clazz to the definition's secondary types.
    factory.c().g(factory.c().f() + clazz)

    // Create a new key using the clazz.
    val newKey = DefinitionKeys.indexKey(
        type = clazz,
        qualifier = factory.c().d(),
        scopeQualifier = factory.c().e(),
    )

    // Map the new key to the same instance factory, overriding any existing mapping.
    definition.saveMapping(
        key = newKey,
        factory = factory,
        override = true,
    )

    // The pair is changed in place and the same pair is returned, so further bindType calls can be
    // chained.
    return this
}
