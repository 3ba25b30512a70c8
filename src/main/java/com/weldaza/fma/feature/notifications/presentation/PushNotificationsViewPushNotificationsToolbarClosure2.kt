/*
 * A second stateless no-op callback, returning Unit on every call.
 */
package com.weldaza.fma.feature.notifications.presentation

internal object PushNotificationsViewPushNotificationsToolbarClosure2 : () -> Unit {
    override fun invoke() = Unit
}
