/*
 * Renders the toolbar's save action as an ActionButton with an outlined check icon and a localized
 * save label, passing onSave as its action.
 */
package com.weldaza.fma.feature.notifications.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.ActionButton

internal class PushNotificationsViewPushNotificationsToolbarClosure3x1(
    private val onSave: () -> Unit,
    // Change flags of the enclosing toolbar call.
    private val dirty: Int
) {
    /**
     * invoke ignores both rowScope and dirty; stringResource needs a composition, which the
     * Composable annotation provides.
     */
    @Composable
    fun invoke(rowScope: RowScope) {
        ActionButton(
            action = onSave,
            icon = Icons.Outlined.Check,
            contentDescription = stringResource(R.string.save_action)
        )
    }
}
