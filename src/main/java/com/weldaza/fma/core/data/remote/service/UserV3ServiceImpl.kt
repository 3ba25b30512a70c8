package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.UserPassesService
import com.weldaza.fma.core.data.remote.model.UserPassesResponse
import connectapi.RemoteProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import requestparams.UserPassesRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * An implementation of a [UserPassesService] to get a [UserPassesResponse] based on
 * [UserPassesRequest].
 *
 * @property connectV3Api api to get the user passes response
 */
internal class UserV3ServiceImpl(
  private val connectV3Api: RemoteProvider,
) : UserPassesService {
  /**
   * Suspends until connectV3Api invokes one of the two lambdas. The first resumes with the passes
   * and the second rethrows its error.
   */
  override suspend fun fetchUserPasses(params: UserPassesRequest): UserPassesResponse {
    return suspendCancellableCoroutine { continuation ->
      connectV3Api.getUserPasses(
        params.userId,
        params.siteId,
        { continuation.resume(it) },
        { continuation.resumeWithException(it) }
      )
    }
  }
}
