package n5

import com.weldaza.fma.core.domain.SubscriberClientId

/** Whose card on file to read: a client of the selected studio. */
data class SubscriberCreditCardRequest(
    val subscriberClientId: SubscriberClientId,
)
