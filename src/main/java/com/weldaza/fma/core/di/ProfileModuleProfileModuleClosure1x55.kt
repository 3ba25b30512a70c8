/*
 * Assembles CancelClass from GetSelectedIdentityUserId, ClassRepository and GymRepository, all
 * resolved from the Koin scope.
 */
package com.weldaza.fma.core.di

import app.repository.GymRepository

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import classes.ClassRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x55 : (Scope, ParametersHolder) -> CancelClass {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CancelClass {
        // As in the appointment flow, GymRepository is passed as homeModuleRepo. A missing
        // definition for any of the three makes Koin's get throw before CancelClass is
        // constructed.
        return CancelClass(
            getSelectedIdentityUserId = scope.get<GetSelectedIdentityUserId>(),
            classRepo = scope.get<ClassRepository>(),
            homeModuleRepo = scope.get<GymRepository>(),
        )
    }
}
