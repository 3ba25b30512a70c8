/*
 * Deletes all cached payment methods on the I/O dispatcher. The parameter is ignored, so null and
 * Unit behave the same.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.core.functional.DispatcherProvider
import kotlinx.coroutines.withContext

class ClearLocationData(
    private val paymentMethodDao: PaymentMethodDao,
    private val dispatchers: DispatcherProvider,
) : UseCase<Unit, Unit> {
    override suspend operator fun invoke(param: Unit?) {
        // withContext suspends the caller until deleteAll has finished on that dispatcher.
        return withContext(dispatchers.ioDispatcher) {
            paymentMethodDao.deleteAll()
        }
    }
}
