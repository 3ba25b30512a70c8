// Stand-in for the maker's identity API library (com.mindbodyonline.android.api.identity), not served by Maven Central:
// its Retrofit gateway APIs, with the calls that the app makes.
package com.mindbodyonline.android.api.identity

import com.mindbodyonline.android.api.identity.model.PutBusinessLinkResponse
import com.mindbodyonline.android.api.identity.model.RelatedUser
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The user gateway (identity users). */
interface UserGatewayApi {
    /** The users related to the signed-in identity user (the bearer of the request's token). */
    @GET("v1/users/me/relatedusers")
    suspend fun getRelatedUsers(): List<RelatedUser>
}

/** The business links of identity users. */
interface BusinessLinksApi

/** The legacy gateway: links an identity user to a business (site). */
interface LegacyGatewayApi {
    @PUT("v1/users/{userId}/businesslinks/{siteId}")
    suspend fun putBusinessLink(
        @Path("userId") userId: String,
        @Path("siteId") siteId: String,
    ): Response<PutBusinessLinkResponse>
}
