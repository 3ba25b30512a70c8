/*
 * Handles a favorite change for one location by making a reminder-cancel call on the IO
 * dispatcher. The param's isFavorite flag decides which repository call is made.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.repository.ReminderRepository
import com.weldaza.fma.core.functional.DispatcherProvider
import params.FavoriteLocationParam
import model.SuspendUseCase
import kotlinx.coroutines.withContext

class UpdateLocationFavoriteStatus(
    private val favoriteLocationIdRepository: ReminderRepository,
    private val dispatcherProvider: DispatcherProvider
) : SuspendUseCase<FavoriteLocationParam, Unit> {
    override suspend operator fun invoke(param: FavoriteLocationParam?) {
        // A null param throws IllegalArgumentException before the dispatcher switch.
        if (param == null) throw IllegalArgumentException()
        withContext(dispatcherProvider.ioDispatcher) {
            // A favorite location goes through the list-taking call with a one-element list;
            // otherwise the single-id call is used.
            if (param.isFavorite) {
                favoriteLocationIdRepository.cancelReminders(listOf(param.id))
            } else {
                favoriteLocationIdRepository.cancelReminder(param.id)
            }
        }
    }
}
