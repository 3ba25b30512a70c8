/*
 * Loads the class list for the selected location. It rejects a null query, then resolves the
 * selected identity's user id and the selected location. It passes the query's filters, plus the
 * site, location and customer ids, to the repository. A zero site id returns an Error state
 * without querying, and a null repository result is thrown as IllegalArgumentException.
 */
package com.weldaza.fma.feature.book.classes.domain.interactor

import app.model.UseCase
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import classes.ClassRepository
import query.ClassesQuery
import ui.state.ClassListState

class GetClasses(
        private val classRepository: ClassRepository,
        private val getSelectedLocation: GetSelectedLocation,
        private val getSelectedIdentityUserId: GetSelectedIdentityUserId
) : UseCase<ClassesQuery, ClassListState> {

    override suspend fun invoke(parametersClasses: ClassesQuery?): ClassListState {
        if (parametersClasses == null) {
            throw IllegalArgumentException("Missing param")
        }
        // The customer id is null when no identity user id is selected.
        val customerId: String? = getSelectedIdentityUserId()?.value
        val location = getSelectedLocation.fetchSelectedLocation()
        // A location id of 0 is sent as null, so 0L becomes null while 12L stays 12L.
        val locationId = location.locationId.takeUnless { it == 0L }
        // This check comes after both lookups above, so they run even when the site id turns out
        // to be invalid.
        if (location.siteId == 0L) {
            return ClassListState.Error("Invalid site id")
        }
        return classRepository.getClasses(
                siteId = location.siteId.toString(),
                locationId = locationId,
                customerId = customerId,
                classTypeIds = parametersClasses.classTypeIds,
                startDate = parametersClasses.startDate,
                endDate = parametersClasses.endDate,
                includeUnavailable = parametersClasses.includeUnavailable
        ) ?: throw IllegalArgumentException("Missing param")
    }
}
