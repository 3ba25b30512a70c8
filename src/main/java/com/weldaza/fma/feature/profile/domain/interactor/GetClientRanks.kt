/*
 * Fetches ranks from fitMetrixApi for the param's site and client, passing includeDetails and
 * status through, and maps each rank to a Visit. A null param returns an empty list without
 * calling the API.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.GetClientRanksParam
import app.model.UseCase
import com.mindbodyonline.fitmetrix.api.FitMetrixApi
import com.weldaza.fma.model.Visit
import java.time.OffsetDateTime
import java.util.Date

/** The client's ranked visits at the site, as FitMetrix tracks them: each visit's class name and start. */
class GetClientRanks(private val fitMetrixApi: FitMetrixApi) : UseCase<GetClientRanksParam, List<Visit>> {
    override suspend fun invoke(param: GetClientRanksParam?): List<Visit> {
        val ranks = param ?: return emptyList()
        // A start time with an offset is parsed to its instant and becomes a Date. A null start
        // stays null, and a string that fails to parse throws DateTimeParseException out of
        // invoke.
        return fitMetrixApi.getClientRanks(ranks.siteId, ranks.clientId, ranks.includeDetails, ranks.status).map { rank ->
            Visit(
                id = rank.appointmentId,
                name = rank.className,
                startDateTime = rank.startDateTime?.let { Date.from(OffsetDateTime.parse(it).toInstant()) },
            )
        }
    }
}
