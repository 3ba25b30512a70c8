/*
 * Maps the response's nullable identity flag to a flag model, null meaning false.
 */
package converter

import app.model.ConsumerIdentityFlag
import com.weldaza.fma.core.data.remote.model.SubscriberInfoResponse

fun SubscriberInfoResponse.toSubscriberInfo(): ConsumerIdentityFlag = ConsumerIdentityFlag(hasConsumerIdentity ?: false)
