package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The claims of the identity access token (a JWT) that the app reads: the user's id and name. */
data class IdentityJwtPayload(
    @SerializedName("sub") val subject: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
)
