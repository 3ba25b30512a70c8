/*
 * Assembles SignInClient from the visit and gym repositories, a Gson instance and the app config
 * store, all fetched from the Koin scope, plus the Android context.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.google.gson.Gson
import config.AppConfigStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.GymRepository
import app.repository.VisitRepository

internal object BookModuleBookModuleClosure1x12 :
    Function2<Scope, ParametersHolder, SignInClient> {

    /**
     * androidContext() works only if an Android context was registered when Koin started;
     * otherwise Koin throws while building this object.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): SignInClient = SignInClient(
        scope.get<VisitRepository>(qualifier = null, parameters = null),
        scope.get<GymRepository>(qualifier = null, parameters = null),
        scope.get<Gson>(qualifier = null, parameters = null),
        scope.get<AppConfigStore>(qualifier = null, parameters = null),
        scope.androidContext()
    )
}
