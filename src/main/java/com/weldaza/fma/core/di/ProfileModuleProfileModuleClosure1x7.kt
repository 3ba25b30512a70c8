/*
 * Hands out the DAO exposed by the database instead of building one, so BmaDatabase must be
 * defined in the same Koin graph.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.PaymentMethodDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [PaymentMethodDao].
 */
internal object ProfileModuleProfileModuleClosure1x7 : Function2<Scope, ParametersHolder, PaymentMethodDao> {
    /**
     * The database is resolved from the scope on each call.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PaymentMethodDao =
        p1.get<BmaDatabase>().paymentMethodDao
}
