/*
 * Derives the selected location's site id as a StringId through a suspend fetch, a flow, or a
 * callback entry point for Java callers. All three take the location from GetSelectedGymInfo and
 * convert its siteId with fromLong.
 */
package com.weldaza.fma.feature.location.domain.interactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.model.FlowInvoker
import app.model.StringId
import app.model.StringId.Companion.fromLong

class GetSelectedLocationSubscriberId(
    private val getSelectedLocation: GetSelectedGymInfo
) : FlowInvoker<Unit, StringId> {

    suspend fun fetchSubscriberId(): StringId {
        val selectedLocation = getSelectedLocation.fetchSelectedGymInfo()
        return selectedLocation.siteId.fromLong()
    }

    fun forJava(
        onSuccess: (id: Long) -> Unit,
        onError: (error: Exception) -> Unit
    ) {
        // The scope uses the main dispatcher, so onSuccess and onError are both called on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val id = fetchSubscriberId().toLong()
                onSuccess(id)
            } catch (exception: Exception) {
                onError(exception)
            }
        }
    }

    override fun invoke(param: Unit?): Flow<StringId> {
        return getSelectedLocation().map { location -> location.siteId.fromLong() }
    }

}
