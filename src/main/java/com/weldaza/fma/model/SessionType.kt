package com.weldaza.fma.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/** A bookable appointment type (session type) as the XML API returns it. */
@Parcelize
data class SessionType(
    var id: Int? = null,
    var name: String? = null,
    var description: String? = null,
    var programID: Int? = null,
    var programName: String? = null,
    var defaultTimeLength: Int? = null
) : Serializable, Parcelable
