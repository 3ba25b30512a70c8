/*
 * Bridges a delivered Volley GetClients body into a suspended coroutine: a successful body resumes
 * it with the client, and a failed one resumes it with a ServerException.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.GetClientsResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * [Response.Listener] that resumes with the client of a GetClients result, or raises the API's error result.
 */
internal class ClientsErrorCallback(
    private val continuation: CancellableContinuation<in Client?>
) : Response.Listener<GetClientsResponse> {

    override fun onResponse(response: GetClientsResponse) {
        if (response.isSuccess) {
            // A null client still counts as a success, because the continuation accepts Client?.
            continuation.resume(response.client)
        } else {
            // The exception carries the response's message, or its status when the message is
            // null.
            continuation.resumeWithException(ServerException(response.message ?: response.status))
        }
    }
}
