/*
 * Marks a pass as available, carrying its PassEntity, or as not available, each with an active
 * flag.
 */
package com.weldaza.fma.feature.profile.presentation

import app.model.PassEntity

sealed class PassAvailability(val isActive: Boolean) {
    data class Available(private val active: Boolean, val passEntity: PassEntity) : PassAvailability(active)
    data class NotAvailable(private val active: Boolean) : PassAvailability(active)
}
