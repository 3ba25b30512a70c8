// Stand-in for the maker's location service (MbLocationService) of its Android API library, not served by Maven
// Central: a site's liability waiver read, and a client's signed waiver uploaded to a site, answering through Volley
// listeners.
package location

import com.android.volley.Response
import com.mindbodyonline.domain.LiabilityRelease
import java.io.File

interface MbLocationService {
    fun getLiabilityRelease(
        siteId: String,
        onSuccess: Response.Listener<LiabilityRelease>,
        onError: Response.ErrorListener,
    )

    fun uploadLiabilityWaiverSignature(
        signature: File,
        siteId: String,
        subscriberClientId: String,
        onSuccess: Response.Listener<Unit>,
        onError: Response.ErrorListener,
    )
}
