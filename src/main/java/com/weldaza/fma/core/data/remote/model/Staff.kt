package com.weldaza.fma.core.data.remote.model

/** A staff member as the legacy (v3) staff endpoints return it. */
data class Staff(
    val id: Long?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val imageUrl: String?,
    val bio: String?,
    val gender: String?,
    val isAssistant: Boolean?,
    val isReservationStaff: Boolean?,
)
