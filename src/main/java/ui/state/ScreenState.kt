/*
 * Screen-level UI states; only Error carries data, which is an optional message.
 */
package ui.state

sealed class ScreenState {
    class Error(val message: String? = null) : ScreenState()
    object Loading : ScreenState()
    object Empty : ScreenState()
    object Idle : ScreenState()
    object Retry : ScreenState()
}
