package com.weldaza.fma.feature.login.presentation.param

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The legacy account that a sign-in found to need migrating, handed through the two migration steps. */
@Parcelize
data class MigrationParam(
    val username: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String,
) : Parcelable
