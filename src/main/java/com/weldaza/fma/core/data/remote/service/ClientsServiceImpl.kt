package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.ClientFetcher
import com.weldaza.fma.model.Client
import kotlinx.coroutines.suspendCancellableCoroutine
import requestparams.CheckoutContent
import requests.ClientRequest
import kotlin.coroutines.resume

/**
 * An implementation of a [ClientFetcher] to get a [Client] based on
 * [CheckoutContent].
 */
internal class ClientsServiceImpl : ClientFetcher {
  /**
   * Returns null when the request cannot be built; otherwise the listeners passed to the request
   * resume the caller.
   */
  override suspend fun fetchClient(params: CheckoutContent): Client? {
    return suspendCancellableCoroutine { continuation ->
      // A request that cannot be built resumes the caller with null
      val request = try {
        ClientRequest(
          ClientsServiceErrorListener(continuation),
          ClientsErrorCallback(continuation),
          params.userId,
          params.siteId,
          params.locationId.toString(),
        )
      } catch (e: Throwable) {
        null
      }
      // Cancelling the coroutine cancels the request; a null request has nothing to cancel.
      continuation.invokeOnCancellation { request?.cancel() }
      // With no request, the caller is resumed with null at once.
      request?.execute() ?: continuation.resume(null)
    }
  }
}
