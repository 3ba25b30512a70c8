package com.weldaza.fma.feature.book.classes

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import nn.KoinViewModelResolver
import org.koin.core.qualifier.Qualifier

// Resolves the book classes view model through Koin for the given component.
class BookClassesFragmentSpecialInlinedViewModelDefaultClosure4(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return org.koin.androidx.viewmodel.ext.android.a_2.a(
            componentCallbacks,
            qualifier,
            BookClassesViewModel::class,
            owner,
            parameters
        )
    }
}
