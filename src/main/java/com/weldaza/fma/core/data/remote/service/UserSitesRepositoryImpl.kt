/*
 * Adapts the callback-based Volley UserService into suspend functions. Each call suspends until
 * the success listener resumes it with a value, or until the error listener resumes it by throwing
 * the Volley error.
 */
package com.weldaza.fma.core.data.remote.service

import annotations.ServiceMarker
import com.android.volley.Response
import com.weldaza.fma.core.data.remote.UserSiteService
import com.mindbodyonline.domain.UserSite
import kotlinx.coroutines.suspendCancellableCoroutine
import userapi.UserService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@ServiceMarker
internal class UserSitesRepositoryImpl(
  private val remoteUserService: UserService
) : UserSiteService {
  /**
   * The delivered sites are copied into a List. A listener that fires after cancellation is
   * ignored by the cancelled continuation.
   */
  override suspend fun fetchUserSites(): List<UserSite> {
    return suspendCancellableCoroutine { continuation ->
      remoteUserService.getUserSites(
        Response.Listener { sites -> continuation.resume(sites.toList()) },
        Response.ErrorListener { continuation.resumeWithException(it) }
      )
    }
  }

  override suspend fun linkUserToSubscriber(
    userId: Long,
    subscriberId: Long
  ) {
    // Success carries no payload, so the listener resumes with Unit.
    return suspendCancellableCoroutine { continuation ->
      remoteUserService.linkUserToSubscriber(
        userId,
        subscriberId,
        Response.Listener { continuation.resume(Unit) },
        Response.ErrorListener { continuation.resumeWithException(it) }
      )
    }
  }
}
