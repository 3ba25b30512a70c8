package app.mapper3

import app.model.StaffEntity
import com.weldaza.fma.core.data.cache.entities.CachedStaff

fun List<CachedStaff>.toCacheClassList() = map { it.toClassDomain() }

// The site id is cached as text and parsed back to a number
fun CachedStaff.toClassDomain() = StaffEntity(
    id,
    name,
    firstName,
    lastName,
    displayName,
    imageUrl,
    gender,
    bio,
    siteId.toInt(),
    canBookAppointments,
    canTeachClasses,
    sortOrder
)
