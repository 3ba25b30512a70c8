/*
 * Marks a profile action as either one with a text label or no action.
 */
package com.weldaza.fma.feature.profile.presentation

sealed class ProfileAction {
    data class LabeledAction(val label: String) : ProfileAction()

    object NoAction : ProfileAction()
}
