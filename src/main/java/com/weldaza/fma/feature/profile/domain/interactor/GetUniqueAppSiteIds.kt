package com.weldaza.fma.feature.profile.domain.interactor

import app.model.StringId
import app.model.UseCase
import com.weldaza.fma.feature.navigation.domain.interactor.GetOwnerLocations
import params.LocationsParams

/** The ids of the sites the app's locations (the owner's) belong to, each once. */
class GetUniqueAppSiteIds(
    private val getOwnerLocations: GetOwnerLocations,
) : UseCase<Unit, Set<@JvmSuppressWildcards StringId>> {

    /**
     * Several locations on one site give one entry, as far as StringId equality goes; no locations
     * give an empty set.
     */
    override suspend fun invoke(param: Unit?): Set<@JvmSuppressWildcards StringId> =
        getOwnerLocations.fetchLocations(LocationsParams())
            .map { location -> StringId(location.siteId.toString()) }
            .toSet()
}
