package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload

/**
 * Display name from the identity JWT's first and last name claims; missing claims count as empty.
 */
fun IdentityJwtPayload.fullName(): String = "${firstName.orEmpty()} ${lastName.orEmpty()}".trim()
