package com.weldaza.fma.feature.authentication.domain.interactor

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import java.util.concurrent.TimeUnit
import app.repository.DataSource
import app.repository.TokenRepository
import app.model.UseCase

/**
 * A [UseCase] for retrieving a valid token, refreshing if necessary.
 */
class GetAnonymousToken(
  private val repository: TokenRepository
) : UseCase<Unit, AccessToken> {


  companion object {
    /**
     * 10 minutes is 600000 ms.
     */
    private val TOKEN_REFRESH_WINDOW_MS =
      TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES)
  }

  /**
   * A token expiring 5 minutes from now falls inside the 10-minute window, so an uncached one is
   * fetched.
   */
  override suspend fun invoke(param: Unit?): AccessToken {
    val token = repository.retrieveToken()
    val currentTimeMillis = System.currentTimeMillis()
    // If the token is still valid for 10 minutes do nothing, otherwise fetch another one.
    return if (token.expirationMs() >= currentTimeMillis + TOKEN_REFRESH_WINDOW_MS) {
      token
    } else {
      // The refreshed token is returned without checking its own expiry.
      repository.retrieveToken(DataSource.DataSourceUncached)
    }
  }
}
