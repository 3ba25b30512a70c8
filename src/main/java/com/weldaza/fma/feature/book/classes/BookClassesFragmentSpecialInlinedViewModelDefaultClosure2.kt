package com.weldaza.fma.feature.book.classes

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.common.composables.CalendarViewModel
import nn.KoinViewModelResolver
import org.koin.core.qualifier.Qualifier

// Resolves the calendar view model through Koin for the given component.
class BookClassesFragmentSpecialInlinedViewModelDefaultClosure2(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return org.koin.androidx.viewmodel.ext.android.a_2.a(
            componentCallbacks,
            qualifier,
            CalendarViewModel::class,
            owner,
            parameters
        )
    }
}
