package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.PaymentMethodRepository
import config.AppConfigStore

/**
 * Deletes the payment method with the given id for the current credentials.
 */
class ValidateCredentialsForUser(
    private val credentialsManager: AppConfigStore,
    private val repository: PaymentMethodRepository
) : UseCase<String, Boolean> {

    override suspend fun invoke(param: String?): Boolean {
        if (param == null) throw IllegalArgumentException()
        // A site id that is not numeric is sent as 0. The result is whatever the repository's
        // delete reports.
        return repository.deletePaymentMethod(param, credentialsManager.getSite().getSiteId().toIntOrNull() ?: 0)
    }

}
