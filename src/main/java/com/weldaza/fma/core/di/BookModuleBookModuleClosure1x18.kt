/*
 * Returns a new EnrollmentScheduleCache on each call with no dependencies; whether one instance is
 * shared depends on how this definition is registered.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.EnrollmentScheduleCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x18 :
    Function2<Scope, ParametersHolder, EnrollmentScheduleCache> {

    override fun invoke(scope: Scope, holder: ParametersHolder): EnrollmentScheduleCache =
        EnrollmentScheduleCache()
}
