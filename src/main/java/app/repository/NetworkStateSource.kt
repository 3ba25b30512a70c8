/*
 * Answers connectivity without suspending, the plain counterpart to
 * ConnectivityRepository.isConnected.
 */
package app.repository

interface NetworkStateSource {
    fun isConnected(): Boolean
}
