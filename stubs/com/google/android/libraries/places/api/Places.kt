// Stand-in for the Google Places SDK's entry point (com.google.android.libraries.places:places), not served in a
// version this build can read. Google's Places service can't be reached: the client asks the stand-in backend's
// places service (stubs/backend/PlacesApi.kt) at the host that the app's "environment_base_url" setting names (else
// its resource of that name), off the main thread; the tasks' listeners run on the main thread.
package com.google.android.libraries.places.api

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

object Places {
    private val executor = Executors.newCachedThreadPool { Thread(it, "places").apply { isDaemon = true } }

    @JvmStatic
    fun createClient(context: Context): PlacesClient = object : PlacesClient {
        private fun get(path: String): JsonElement {
            val base = PreferenceManager.getDefaultSharedPreferences(context).getString("environment_base_url", null)
                ?: context.getString(context.resources.getIdentifier("environment_base_url", "string", context.packageName))
            return URL(base.trimEnd('/') + "/places/v1/" + path).openStream().reader().use { JsonParser.parseReader(it) }
        }

        private fun encode(text: String) = URLEncoder.encode(text, "UTF-8")

        override fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest) = Tasks.call(executor) {
            FindAutocompletePredictionsResponse(
                get("autocomplete?input=" + encode(request.query.orEmpty())).asJsonArray.map { it.asJsonObject }.map {
                    AutocompletePrediction(it["id"].asString, it["name"].asString, it["address"].asString)
                }
            )
        }

        override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> = Tasks.call(executor) {
            val place = get("places/" + encode(request.placeId)).asJsonObject
            // Id and position are set whatever placeFields asks; the SDK fills only the requested
            // fields.
            FetchPlaceResponse(Place(place["id"].asString, LatLng(place["latitude"].asDouble, place["longitude"].asDouble)))
        }
    }
}
