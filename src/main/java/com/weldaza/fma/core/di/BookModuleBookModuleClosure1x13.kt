/*
 * Wires AddClientToClass with two interactors, one giving the selected location's subscriber id
 * and one giving the selected identity's user id, plus the classes and gym repositories.
 */
package com.weldaza.fma.core.di

import classes.ClassesRepository
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.GymRepository

internal object BookModuleBookModuleClosure1x13 :
    Function2<Scope, ParametersHolder, AddClientToClass> {

    /**
     * Each get passes no qualifier and no parameters, so only the unqualified definition of each
     * type matches, and a missing one makes Koin fail when this definition runs.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): AddClientToClass =
        AddClientToClass(
            scope.get<GetSelectedLocationSubscriberId>(qualifier = null, parameters = null),
            scope.get<GetSelectedIdentityUserId>(qualifier = null, parameters = null),
            scope.get<ClassesRepository>(qualifier = null, parameters = null),
            scope.get<GymRepository>(qualifier = null, parameters = null)
        )
}
