// Stand-in for the maker's location service (MbLocationService) of its Android API library, not served by Maven
// Central: a client's signed liability waiver uploaded to a site, answering through Volley listeners.
package location

import com.android.volley.Response
import java.io.File

interface MbLocationService {
    fun uploadLiabilityWaiverSignature(
        signature: File,
        siteId: String,
        subscriberClientId: String,
        onSuccess: Response.Listener<Unit>,
        onError: Response.ErrorListener,
    )
}
