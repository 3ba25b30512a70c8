/*
 * Supplies a LocationInteractor on demand from the Koin scope that KoinHolder returns for the
 * given component. It forwards the optional qualifier and parameters, and each invoke repeats the
 * lookup.
 */
package com.weldaza.fma.feature.video

import android.content.ComponentCallbacks
import com.weldaza.fma.feature.location.domain.interactor.LocationInteractor
import injection.KoinHolder
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class VideoCategoriesFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> LocationInteractor {
    override fun invoke(): LocationInteractor =
        KoinHolder.getScope(callbacks).get(
            LocationInteractor::class,
            qualifier,
            parameters
        )
}
