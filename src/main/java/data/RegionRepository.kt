package data

import com.android.volley.Request
import com.android.volley.Response
import com.mindbodyonline.domain.WorldRegionCountry
import com.mindbodyonline.domain.dataModels.GiftCard
import com.weldaza.fma.Application
import json.JsonUtils
import java.util.Locale
import lorrenor.api.util.ApiHeaders
import org.koin.java.KoinJavaComponent
import requests.VolleyJsonRequest

/** The countries a client can live in, from the gateway's world regions, over Volley. */
class RegionRepository private constructor() {

    fun loadCountries(listener: Response.Listener<List<WorldRegionCountry>>, errorListener: Response.ErrorListener) {
        // Fetches the queue from Koin on each call. Failures go only to errorListener.
        KoinJavaComponent.get<services.ApiClient>(services.ApiClient::class.java).getRequestQueue().add(
            VolleyJsonRequest(
                Request.Method.GET,
                ApiHeaders.getEndpoint().gateway + "v1/countries",
                Array<WorldRegionCountry>::class.java,
                ApiHeaders.getBaseHeaders(),
                emptyMap(),
                { countries -> listener.onResponse(countries.toList()) },
                errorListener,
            )
        )
    }

    /** Keeps [card] among the user's redeemed gift cards (one per number), in the app's preferences. */
    fun saveGiftCard(card: GiftCard) {
        // A preferences file of its own, keyed by card number.
        val preferences = Application.getInstance().getSharedPreferences(GIFT_CARDS_PREFERENCES, android.content.Context.MODE_PRIVATE)
        // Same number, same key: saving a card again overwrites it, which keeps one entry per
        // number.
        preferences.edit().putString(card.number, JsonUtils.toJson(card)).apply()
    }

    companion object {
        private const val GIFT_CARDS_PREFERENCES = "gift_cards"

        /**
         * Built eagerly when the class loads; every caller shares this one.
         */
        private val instance = RegionRepository()

        @JvmStatic
        fun getInstance(): RegionRepository = instance

        /** The position of the device's country among [regions], or 0. */
        @JvmStatic
        fun findCurrentCountryIndex(regions: List<WorldRegionCountry>): Int =
            regions.indexOfFirst { it.code.equals(Locale.getDefault().country, ignoreCase = true) }.coerceAtLeast(0)
    }
}
