package com.weldaza.fma.feature.location.domain.interactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.r0_2
import app.model.FlowInvoker
import app.model.StringId

class GetSelectedLocationSubscriberId(
    private val getSelectedLocation: GetSelectedGymInfo
) : FlowInvoker<Unit, StringId> {

    suspend fun asSuspending(): StringId {
        val selectedLocation = getSelectedLocation.fetch()
        return StringId.fromLong(selectedLocation.siteId)
    }

    fun forJava(
        onSuccess: (id: Long) -> Unit,
        onError: (error: Exception) -> Unit
    ) {
        CoroutineScope(r0_2.a()).launch {
            try {
                val id = asSuspending().toLong()
                onSuccess(id)
            } catch (exception: Exception) {
                onError(exception)
            }
        }
    }

    override fun invoke(param: Unit?): Flow<StringId> {
        return getSelectedLocation().map { location -> StringId.fromLong(location.siteId) }
    }

}
