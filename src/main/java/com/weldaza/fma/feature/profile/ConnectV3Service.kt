package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/**
 * [DatePickerDialogFragment]'s nav args (the name its file gives them): the dates it opens on and allows, as epoch
 * days, the result key the chosen date is reported under, and whether the picker's first control is clicked at once.
 */
data class ConnectV3Service(
    val initialDateEpochDay: Long,
    val minDateEpochDay: Long,
    val maxDateEpochDay: Long,
    val resultKey: String,
    val performClickOnInit: Boolean = false,
) : NavArgs {

    /**
     * These keys have to stay identical to the ones fromBundle reads.
     */
    fun toBundle(): Bundle = bundleOf(
        "initialDateEpochDay" to initialDateEpochDay,
        "minDateEpochDay" to minDateEpochDay,
        "maxDateEpochDay" to maxDateEpochDay,
        "resultKey" to resultKey,
        "performClickOnInit" to performClickOnInit,
    )

    companion object {
        // A missing date reads as 0 (epoch day 0, 1970-01-01) and a missing flag reads as false.
        // Only resultKey is required, and without it an IllegalArgumentException is thrown.
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConnectV3Service = ConnectV3Service(
            bundle.getLong("initialDateEpochDay"),
            bundle.getLong("minDateEpochDay"),
            bundle.getLong("maxDateEpochDay"),
            requireNotNull(bundle.getString("resultKey")) { "Required argument \"resultKey\" is missing" },
            bundle.getBoolean("performClickOnInit"),
        )
    }
}
