/*
 * Builds GetClasses from a ClassRepository, the GetSelectedLocation interactor and the interactor
 * for the selected identity's user id.
 */
package com.weldaza.fma.core.di

import classes.ClassRepository
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x14 :
    Function2<Scope, ParametersHolder, GetClasses> {

    /**
     * ClassRepository here is imported from the classes package, which is a different type from
     * the app.repository.ClassRepository used by the class-details definitions.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): GetClasses =
        GetClasses(
            scope.get<ClassRepository>(qualifier = null, parameters = null),
            scope.get<GetSelectedLocation>(qualifier = null, parameters = null),
            scope.get<GetSelectedIdentityUserId>(qualifier = null, parameters = null)
        )
}
