package com.weldaza.fma.feature.buy

import app.model.GlobalSettingsEntity
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

// Loads the settings and stores them in the reference shared with the caller.
internal class AddPaymentCardViewModelGetSyncCardClosure(
    private val result: AtomicReference<GlobalSettingsEntity?>,
    private val model: AddPaymentCardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The lambda returns Unit, so the fetched settings reach the caller only through the
        // shared reference.
        result.set(model.globalSettingsInteractor.fetch())
    }
}
