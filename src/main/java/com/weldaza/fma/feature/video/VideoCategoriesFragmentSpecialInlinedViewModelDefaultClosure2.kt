/*
 * Resolves VideoCategoriesViewModel through getViewModel on the given component, passing the
 * optional qualifier, the parameters and a lambda that produces the resolver owner. The value
 * returned is typed only as ViewModel, so callers cast it to reach the screen model's members.
 */
package com.weldaza.fma.feature.video

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.core.qualifier.Qualifier
import viewmodel.KoinViewModelResolver
import viewmodel.getViewModel
import org.koin.core.parameter.ParametersDefinition

class VideoCategoriesFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        callbacks.getViewModel(
            qualifier,
            VideoCategoriesViewModel::class,
            owner,
            parameters
        )
}
