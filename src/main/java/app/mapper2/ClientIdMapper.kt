package app.mapper2

import com.weldaza.fma.core.domain.SubscriberClientId
import com.mindbodyonline.pickaspot.domain.formatClientId

/**
 * This mapper helps to convert the [SubscriberClientId] into the existing data type the
 * Pick a Spot API requires.
 */
internal fun SubscriberClientId.toPickASpotId(): String {
    // Only the wrapped value is passed on; formatting lives in formatClientId.
    return formatClientId(value)
}
