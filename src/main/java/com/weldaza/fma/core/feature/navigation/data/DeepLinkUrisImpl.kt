/*
 * Builds the custom-scheme and web URIs that ClassUris asks for, mostly from fixed strings.
 * viewClassDetails puts the instance id in the path and site, region and enrollment flag in the
 * query. createClassDetails nests its ids under baseUrl, and visitDetails reuses the schedule URI
 * with an optional objectId.
 */
package com.weldaza.fma.core.feature.navigation.data

import android.net.Uri
import androidx.core.net.toUri
import app.shorturl.ClassUris

class DeepLinkUrisImpl : ClassUris {
    override fun classList(): Uri = "book://home".toUri()

    fun baseUrl() = "https://bookings.example".toUri()

    override fun viewClassDetails(
        siteId: Long,
        classInstanceId: Long,
        region: String,
        isEnrollment: Boolean
    ): Uri = "book://class".toUri()
        .buildUpon()
        .appendPath(classInstanceId.toString())
        .appendQueryParameter("siteId", siteId.toString())
        .appendQueryParameter("region", region)
        .appendQueryParameter("isEnrollment", isEnrollment.toString())
        .build()

    override fun schedule(): Uri = "brandapp://app.example/profile/schedule".toUri()

    override fun accountUri(): Uri = "buy://categories".toUri()

    override fun createClassDetails(
        siteId: String,
        locationId: String,
        classInstanceId: String,
        fromTab: String?
    ): Uri {
        val builder = baseUrl().buildUpon()
            .appendPath("siteId")
            .appendPath(siteId)
            .appendPath("locationId")
            .appendPath(locationId)
            .appendPath("class")
            .appendPath(classInstanceId)
        // A null or empty tab adds no query parameter.
        if (!fromTab.isNullOrEmpty()) {
            builder.appendQueryParameter("tab", fromTab)
        }
        return builder.build()
    }

    override fun visitDetails(visitId: Long?): Uri {
        val builder = "brandapp://app.example/profile/schedule".toUri().buildUpon()
        // Without a visit id, the result equals schedule().
        visitId?.let {
            builder.appendQueryParameter("objectId", it.toString())
        }
        return builder.build()
    }

    companion object
}
