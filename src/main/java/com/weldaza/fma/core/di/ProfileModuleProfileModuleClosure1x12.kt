/*
 * Supplies the client credit card DAO by looking up BmaDatabase in the scope and reading its
 * clientCreditCardDao property.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.ClientCreditCardDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x12 : Function2<Scope, ParametersHolder, ClientCreditCardDao> {
    /**
     * The type argument is written out because the lookup result is only used through a property,
     * so the return type cannot drive inference.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ClientCreditCardDao = scope.get<BmaDatabase>().clientCreditCardDao
}
