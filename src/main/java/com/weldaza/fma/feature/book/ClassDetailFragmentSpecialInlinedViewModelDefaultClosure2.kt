/*
 * Supplies the fragment's own ClassDetailViewModel on demand. Each call passes the stored
 * qualifier, the owner supplier and the parameters to getViewModel on the component.
 */
package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import viewmodel.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.KoinViewModelResolver

class ClassDetailFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * Nothing is cached here, so any caching of the instance is left to getViewModel.
     */
    override fun invoke(): ViewModel = callbacks.getViewModel(qualifier, ClassDetailViewModel::class, owner, parameters)
}
