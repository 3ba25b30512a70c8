package auth

import com.weldaza.fma.feature.book.data.ClassInstanceData
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The Connect API for signed-in and anonymous users: a site's class schedule. */
interface AuthApiService {

    @GET("v1/sites/{siteId}/classes")
    suspend fun getClasses(
        @Path("siteId") siteId: String,
        @Query("locationId") locationId: Long?,
        @Query("customerId") customerId: String?,
        @Query("classTypeIds") classTypeIds: String?,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("includeUnavailable") includeUnavailable: Boolean?,
    ): List<ClassInstanceData>
}
