/*
 * Pairs a possibly null subscriber client profile with a locale for a region request.
 */
package app.data.params

import app.model.SubscriberClientProfile
import java.util.Locale

data class GetUserRegionParam(
    val subscriberClientProfile: SubscriberClientProfile?,
    val locale: Locale,
)
