/*
 * Reports connectivity through a suspend call, unlike NetworkStateSource's plain isConnected.
 */
package app.repository

interface ConnectivityRepository {
    suspend fun isConnected(): Boolean
}
