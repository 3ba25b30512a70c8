package request

import com.weldaza.fma.core.domain.SubscriberClientId

/** The client whose check-in id is asked for. */
data class ClientCheckInParams(val clientId: SubscriberClientId?)
