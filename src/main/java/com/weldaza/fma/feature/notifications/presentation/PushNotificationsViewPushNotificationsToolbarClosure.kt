/*
 * A shared no-op callback; invoking it has no effect.
 */
package com.weldaza.fma.feature.notifications.presentation

internal object PushNotificationsViewPushNotificationsToolbarClosure : () -> Unit {
    override fun invoke() = Unit
}
