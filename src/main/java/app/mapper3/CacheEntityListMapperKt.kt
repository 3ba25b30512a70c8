package app.mapper3

import app.model.StaffEntity
import com.weldaza.fma.core.data.cache.entities.CachedStaff

/**
 * Maps each cached staff row in list order; an empty list gives an empty list.
 */
fun List<CachedStaff>.toCacheClassList() = map { it.toClassDomain() }

// The sort order is cached as text and parsed back to a number
fun CachedStaff.toClassDomain() = StaffEntity(
    id,
    name,
    firstName,
    lastName,
    email,
    imageUrl,
    gender,
    bio,
    sortOrder.toInt(),
    isAssistant,
    isReservationStaff,
    isAppointmentStaff
)
