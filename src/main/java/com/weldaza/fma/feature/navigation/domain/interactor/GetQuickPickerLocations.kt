/*
 * Builds the quick picker's data in one suspend call. It reads the selected location, the
 * favourite ids and the owner's locations one after another. Each location is then marked
 * favourite by id, and the favourites are moved to the front. Nothing is kept between calls.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.model.WapLocationEntity
import app.repository.ReminderRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import params.LocationsParams

/** The quick picker's list: the chosen studio location's id, and the owner's locations with the favourites first. */
data class QuickPickerLocations(
    val currentLocationId: Long,
    val locations: List<WapLocationEntity>,
)

class GetQuickPickerLocations(
    private val getSelectedLocation: GetSelectedLocation,
    private val getOwnerLocations: GetOwnerLocations,
    private val reminderRepository: ReminderRepository,
) {
    suspend operator fun invoke(): QuickPickerLocations {
        val current = getSelectedLocation.fetchSelectedLocation()
        // Making a set turns each location's favourite check into a hash lookup instead of a scan
        // of the id list.
        val favoriteIds = reminderRepository.getReminderIds().toSet()
        // sortedByDescending on a Boolean puts true first and is stable, so each group keeps the
        // fetched order: [A, B*, C, D*] becomes [B*, D*, A, C].
        val locations = getOwnerLocations.fetchLocations(LocationsParams())
            .map { it.copy(isFavorite = it.id in favoriteIds) }
            .sortedByDescending { it.isFavorite }
        return QuickPickerLocations(current.id, locations)
    }
}
