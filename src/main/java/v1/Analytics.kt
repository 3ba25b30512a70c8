package v1

import com.weldaza.fma.core.data.remote.model.Staff
import retrofit2.http.GET
import retrofit2.http.Query

/** The REST API's staff records (by id, for a site). */
interface Analytics {

    /**
     * Retrofit repeats the parameter per id, e.g. staffIds=1&staffIds=2.
     */
    @GET("rest/staff")
    suspend fun getStaffByIds(@Query("staffIds") staffIds: List<Long>, @Query("siteId") siteId: String): List<Staff>
}
