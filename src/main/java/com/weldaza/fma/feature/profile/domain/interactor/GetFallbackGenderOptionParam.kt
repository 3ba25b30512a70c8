/*
 * Gender option fields, defaulting to an empty name, id 0, active and non-system.
 */
package com.weldaza.fma.feature.profile.domain.interactor

data class GetFallbackGenderOptionParam(
    val name: String = "",
    val id: Int = 0,
    val isActive: Boolean = true,
    val isSystem: Boolean = false
)
