// Stand-in for the Google Places SDK's models (com.google.android.libraries.places:places), not served by Maven
// Central: plain values.
package com.google.android.libraries.places.api.model

import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng
import java.util.UUID

class AutocompleteSessionToken private constructor(val id: String) {
    companion object {
        @JvmStatic
        fun newInstance(): AutocompleteSessionToken = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}

class AutocompletePrediction(val placeId: String, private val primaryText: String, private val secondaryText: String) {
    /**
     * The style argument is ignored and plain text comes back; the Places SDK applies the style to
     * the parts that match the query.
     */
    fun getPrimaryText(style: CharacterStyle?): CharSequence = primaryText
    fun getSecondaryText(style: CharacterStyle?): CharSequence = secondaryText
}

class Place(val id: String?, val latLng: LatLng?) {
    enum class Field { ID, LAT_LNG }
}
