/*
 * Pairs a site's subscriber client id with the pending liability waiver signature to be uploaded
 * for it.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature

data class UploadSubscriberClientLiabilityWaiverSignatureParam(
    val siteId: SubscriberClientId,
    val pendingLiabilityWaiverSignature: PendingLiabilityWaiverSignature
)
