/*
 * Retrieves an AccessToken; the DataSource argument defaults to null.
 */
package app.repository

import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken

interface TokenRepository {
    suspend fun retrieveToken(source: DataSource? = null): AccessToken
}
