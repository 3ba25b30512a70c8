/*
 * Decodes the stored access token into an identity JWT payload with Gson. It does this either once
 * on demand or as a flow.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.model.Transformer

/**
 * A [Transformer] for extracting the [IdentityJwtPayload] from the stored access token.
 */
class GetIdentityTokenPayload(
  private val tokenStorage: AuthCacheService,
  private val gson: Gson
): Transformer<Unit, IdentityJwtPayload?> {
  /**
   * Maps each token the cache emits, so collectors get a fresh payload for every stored token.
   */
  fun asFlow(): Flow<IdentityJwtPayload?> = tokenStorage.getTokenFlow()
    .map { it.toIdentityJwtPayload(gson) }

  override fun invoke(param: Unit?): IdentityJwtPayload? {
    return tokenStorage.getToken().toIdentityJwtPayload(gson)
  }
}
