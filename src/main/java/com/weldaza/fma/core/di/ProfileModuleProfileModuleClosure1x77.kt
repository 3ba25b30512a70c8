/*
 * Creates UploadSubscriberClientLiabilityWaiverSignature with its single dependency pulled from
 * the scope by type; nothing from p2 is used, so any parameters passed at injection time are
 * dropped.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.UploadSubscriberClientLiabilityWaiverSignature
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x77 :
    Function2<Scope, ParametersHolder, UploadSubscriberClientLiabilityWaiverSignature> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): UploadSubscriberClientLiabilityWaiverSignature {
        return UploadSubscriberClientLiabilityWaiverSignature(
            p1.get(),
        )
    }
}
