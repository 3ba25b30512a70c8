package app.di

import module.ModuleDefinition

public fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: ModuleDefinition.() -> Unit,
): ModuleDefinition {
    val module = ModuleDefinition(createdAtStart)
    moduleDeclaration(module)
    return module
}
