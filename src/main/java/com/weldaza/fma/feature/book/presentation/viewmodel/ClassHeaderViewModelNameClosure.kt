/*
 * Stateless mapping from a class to its name, usable wherever a (ClassEntity) -> String is
 * expected.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import app.model.ClassEntity

internal object ClassHeaderViewModelNameClosure : (ClassEntity) -> String {
    public override fun invoke(it: ClassEntity): String {
        return it.name
    }
}
