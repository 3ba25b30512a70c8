/*
 * Wraps a cached check-in record's checkInId in the domain SubscriberClientCheckInId type.
 */
package app.mapper3

import com.weldaza.fma.core.data.cache.entities.CachedSubscriberClientCheckInId
import com.weldaza.fma.core.domain.SubscriberClientCheckInId

fun CachedSubscriberClientCheckInId.toCheckInId() = SubscriberClientCheckInId(checkInId)
