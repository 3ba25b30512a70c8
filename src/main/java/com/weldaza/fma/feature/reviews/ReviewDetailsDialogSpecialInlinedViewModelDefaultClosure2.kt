/*
 * Supplies a ReviewDetailsViewModel on demand for a component through Koin, combining an optional
 * qualifier, a supplier of the owner and optional parameters.
 */
package com.weldaza.fma.feature.reviews

import android.content.ComponentCallbacks
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import viewmodel.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.KoinViewModelResolver

class ReviewDetailsDialogSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: ParametersDefinition?
) : () -> ReviewDetailsViewModel {

    /**
     * Each call delegates to getViewModel with the fixed class, passing the owner supplier itself
     * rather than its result.
     */
    override operator fun invoke(): ReviewDetailsViewModel {
        return callbacks.getViewModel(
            qualifier,
            ReviewDetailsViewModel::class,
            owner,
            parameters
        )
    }
}
