package com.weldaza.fma.core.data.remote

/** A gender option that a site offers on its client profile, as the API returns it. */
data class GenderOption(
    val id: Int,
    val name: String,
    val isActive: Boolean,
    val isSystem: Boolean,
)
