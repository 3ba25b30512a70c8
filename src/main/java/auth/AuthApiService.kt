package auth

import com.weldaza.fma.feature.book.data.ClassInstanceData
import com.weldaza.fma.feature.book.data.ClassPaymentStatusData
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The Connect API for signed-in and anonymous users: a site's class schedule and one class with its payment status, and cancelling a user's class visit. */
interface AuthApiService {

    /**
     * Null optional filters are left out of the query; startDate and endDate are always sent. A
     * non-2xx answer throws an HttpException.
     */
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

    /** One class of the site; with [userId], its bookability and booked visit are that user's. */
    @GET("v1/sites/{siteId}/classes/{classId}")
    suspend fun getClass(
        @Path("siteId") siteId: String,
        @Path("classId") classId: Long,
        @Query("userId") userId: String?,
    ): ClassInstanceData

    /** How the user [userId] stands towards paying for the class. */
    @GET("v1/sites/{siteId}/classes/{classId}/paymentstatus")
    suspend fun getClassPaymentStatus(
        @Path("siteId") siteId: String,
        @Path("classId") classId: Long,
        @Query("userId") userId: String?,
    ): ClassPaymentStatusData

    /**
     * Nothing is returned, so a failed cancel surfaces only as an exception. The waitlist flag is
     * always sent.
     */
    @DELETE("v1/sites/{siteId}/users/{userId}/visits/{visitId}")
    suspend fun cancelVisit(
        @Path("siteId") siteId: String,
        @Path("userId") userId: String,
        @Path("visitId") visitId: String,
        @Query("waitlist") waitlist: Boolean,
    )
}
