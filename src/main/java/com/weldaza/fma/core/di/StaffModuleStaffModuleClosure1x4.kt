/*
 * Supplies a StaffDetailViewModel to Koin, built around a GetStaff interactor resolved from the
 * scope, which itself needs a StaffRepository there.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.staff.StaffDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StaffModuleStaffModuleClosure1x4 : Function2<Scope, ParametersHolder, StaffDetailViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): StaffDetailViewModel {
        return StaffDetailViewModel(
            getStaff = scope.get()
        )
    }
}
