package com.weldaza.fma.core.data.remote.model

/** The error body of a refused sign-in: its problem [type] and [detail], and the account to migrate, if any. */
data class LoginError(
    val type: String? = null,
    val detail: String? = null,
    val username: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val countryCode: String? = null,
)
