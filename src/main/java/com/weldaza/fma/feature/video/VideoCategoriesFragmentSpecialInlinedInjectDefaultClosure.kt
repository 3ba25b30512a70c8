package com.weldaza.fma.feature.video

import android.content.ComponentCallbacks
import com.weldaza.fma.feature.location.domain.interactor.LocationInteractor
import injection.KoinHolder
import qualifier.Qualifier

class VideoCategoriesFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> LocationInteractor {
    override fun invoke(): LocationInteractor =
        KoinHolder.getScope(callbacks).get(
            LocationInteractor::class,
            qualifier,
            parameters
        )
}
