/*
 * Holds a nullable ConnectUserProfile through paired get and set calls.
 */
package app.repository

import app.model.ConnectUserProfile

interface ConnectProfileCache {
    fun getConnectUserProfile(): ConnectUserProfile?

    fun setConnectUserProfile(connectUserProfile: ConnectUserProfile?)
}
