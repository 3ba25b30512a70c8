package app.state

import app.model.SubscriberClientProfile

/** The outcome of reading a user's client profile at the studio. */
sealed class SubscriberClientProfileState {
    data class Success(val profile: SubscriberClientProfile) : SubscriberClientProfileState()

    /** No signed-in user, or the user is no client of the studio. */
    object Empty : SubscriberClientProfileState()

    /**
     * A failure carries its cause here. A user who is no client is Empty, not Error.
     */
    data class Error(val error: Throwable) : SubscriberClientProfileState()
}
