package com.weldaza.fma.core.data.remote.model

/** A staff member as the Connect API returns it, with what they offer (classes, appointments). */
data class ConnectStaffModel(
    val id: Long,
    val name: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val imageUrl: String?,
    val gender: String?,
    val bio: String?,
    val sortOrder: Int,
    val offersClasses: Boolean,
    val offersAppointments: Boolean,
)
