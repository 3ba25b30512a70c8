// Stand-in for the maker's Connect API library's studio-client profile service and its factory, not served by Maven
// Central: a member's client profile at one site, read and updated over the app's client at the configured base URL.
package classescache

import com.mindbodyonline.connect.api.model.UserProfile
import identityapi.ApiConfig
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface ClassesCache {
    @GET("rest/site/{siteId}/user/{identityUserId}/profile")
    suspend fun getUserProfile(
        @Path("siteId") siteId: String,
        @Header("SiteId") siteIdHeader: String,
        @Path("identityUserId") identityUserId: String,
    ): Response<UserProfile>

    @PUT("rest/site/{siteId}/user/{identityUserId}/profile")
    suspend fun updateUserProfile(
        @Body userProfile: UserProfile,
        @Path("siteId") siteId: String,
        @Header("SiteId") siteIdHeader: String,
        @Path("identityUserId") identityUserId: String,
    ): Response<Unit>
}

object ClassesCacheFactory {
    fun create(client: OkHttpClient, config: ApiConfig): ClassesCache =
        Retrofit.Builder().baseUrl(config.baseUrl).client(client).addConverterFactory(GsonConverterFactory.create())
            .build().create()
}
