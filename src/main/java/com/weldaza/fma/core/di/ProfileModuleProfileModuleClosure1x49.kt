/*
 * Binds CreditCardRepository to ClientCreditCardRepositoryImpl, built from a remote ClientFetcher
 * and the local ClientCreditCardDao.
 */
package com.weldaza.fma.core.di

import app.repository.CreditCardRepository
import com.weldaza.fma.core.data.ClientCreditCardRepositoryImpl
import com.weldaza.fma.core.data.cache.ClientCreditCardDao
import com.weldaza.fma.core.data.remote.ClientFetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x49 : Function2<Scope, ParametersHolder, CreditCardRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreditCardRepository {
        // The fetcher is passed first and the DAO second, in the order the implementation's
        // constructor takes them.
        return ClientCreditCardRepositoryImpl(scope.get<ClientFetcher>(), scope.get<ClientCreditCardDao>())
    }
}
