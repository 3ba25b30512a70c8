/*
 * Wraps the callback-based legacy LocationsRequest as a suspending use case, suspending the caller
 * while the request runs, with both callbacks holding the continuation.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.model.Location
import kotlinx.coroutines.suspendCancellableCoroutine
import legacy.LocationsRequest
import app.model.UseCase

class GetLegacyLocations : UseCase<Unit, List<Location>> {
    override suspend fun invoke(param: Unit?): List<Location> {
        return suspendCancellableCoroutine { continuation ->
            val request = LocationsRequest(
                LocationsSuccessCallback(continuation),
                LocationsErrorCallback(continuation)
            )
            // Cancelling the calling coroutine cancels the legacy request too; the handler is
            // registered before execute, so a cancellation during the run still reaches it.
            continuation.invokeOnCancellation { request.cancel() }

            request.execute()
        }
    }
}
