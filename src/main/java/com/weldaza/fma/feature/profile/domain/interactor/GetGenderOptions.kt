/*
 * Loads the selected site's gender options, returning none when gender isn't a required profile
 * field. It builds a query from the selected location and the request's flags, can force an
 * uncached read, and turns certain parsed errors into one fallback option.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.android.volley.VolleyError
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import lorrenor.api.util.ErrorResponseMapper
import app.repository.DataSource
import app.repository.GenderOptionsRepository
import request.GenderOptionsQuery
import request.GenderOptionsRequest
import app.model.GenderOption
import app.model.UseCase

class GetGenderOptions(
    private val getSelectedLocation: GetSelectedLocation,
    private val genderOptionsRepository: GenderOptionsRepository,
    private val getFallbackGenderOption: GetFallbackGenderOption,
    private val volleyErrorParser: ErrorResponseMapper,
    private val getRequiredFields: GetRequiredSubscriberProfileFields
) : UseCase<GenderOptionsRequest, List<GenderOption>> {

    /**
     * A null request is rejected up front; the location is fetched outside the try, so its errors
     * skip the fallback mapping.
     */
    override suspend fun invoke(param: GenderOptionsRequest?): List<GenderOption> {
        if (param == null) {
            throw IllegalArgumentException()
        }
        val selectedLocation = getSelectedLocation.fetchSelectedLocation()
        try {
            val query = GenderOptionsQuery(
                siteId = selectedLocation.siteId.toInt(),
                includeInactive = param.includeInactive,
                includeSystem = param.includeSystem,
                staffIds = emptyList()
            )
            // Checked inside the try, so a VolleyError from this lookup also goes through the
            // fallback mapping below.
            val requiredFields = getRequiredFields()
            if (!requiredFields.gender) {
                return emptyList()
            }
            // A null data source leaves the choice of source to the repository.
            val dataSource = if (param.isUncached) DataSource.DataSourceUncached else null
            return genderOptionsRepository.getGenderOptions(query, dataSource)
        } catch (e: VolleyError) {
            // If parsing yields null, neither check matches and the original error is rethrown.
            val errorResponse = volleyErrorParser.toResponseError(e)
            // On error 105 or a missing user, return a fallback gender option.
            return if (errorResponse?.errorCode == 105 || errorResponse?.message == "User is required.") {
                return listOf(getFallbackGenderOption())
            } else {
                return throw e
            }
        }
    }

    companion object
}
