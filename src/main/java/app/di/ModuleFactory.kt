/*
 * Creates a Koin module, applies the declaration block to it, then returns it.
 */
package app.di

import org.koin.core.module.Module as ModuleDefinition

public fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: ModuleDefinition.() -> Unit,
): ModuleDefinition {
    val module = ModuleDefinition(createdAtStart)
    moduleDeclaration(module)
    return module
}
