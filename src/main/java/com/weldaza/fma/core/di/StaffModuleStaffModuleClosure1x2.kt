/*
 * Creates GetStaff for Koin with a staffRepository resolved from the scope; resolution fails
 * unless some StaffRepository definition is reachable from it.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.staff.domain.interactor.GetStaff
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StaffModuleStaffModuleClosure1x2 : Function2<Scope, ParametersHolder, GetStaff> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetStaff {
        return GetStaff(
            staffRepository = scope.get()
        )
    }
}
