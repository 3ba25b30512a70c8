package state

/**
 * The state of the app's start-up (InitializeApplicationData), as the splash screen and the location picker follow it.
 */
sealed class InitState {
    /**
     * Error carries the failure and compares by value. Every other state is a singleton object.
     */
    object Loading : InitState()
    data class Error(val error: Throwable) : InitState()
    /** No studio chosen yet: the member picks one. */
    object Continue : InitState()
    object Complete : InitState()
    /** The chosen studio and its settings are loaded. */
    object Ready : InitState()
    object Success : InitState()
    object NetworkCheck : InitState()
    object UpdateRequired : InitState()
    object ServerUnavailable : InitState()
    object Unavailable : InitState()
    object Unknown : InitState()
    object Empty : InitState()
    object Splash : InitState()
    object Restart : InitState()
    object Redirect : InitState()
    object SignInRequired : InitState()
    object Reauth : InitState()
}
