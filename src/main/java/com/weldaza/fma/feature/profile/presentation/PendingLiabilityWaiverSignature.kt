/*
 * Pairs a site id and identity user id with the file of a liability waiver signature.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.io.File
import app.model.StringId

data class PendingLiabilityWaiverSignature(
    val siteId: StringId,
    val identityId: IdentityUserId,
    val file: File
)
