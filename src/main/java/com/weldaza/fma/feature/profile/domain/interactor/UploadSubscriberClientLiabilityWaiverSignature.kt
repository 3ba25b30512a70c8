/*
 * Uploads a pending liability waiver signature for a site, wraps the save in a Result2 and deletes
 * the local signature file afterwards.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.SubscriberProfileRepository
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SuspendComposeResult

class UploadSubscriberClientLiabilityWaiverSignature(
    private val subscriberClientProfileRepository: SubscriberProfileRepository
) : UseCase<UploadSubscriberClientLiabilityWaiverSignatureParam, Result2<Unit>> {

    override suspend fun invoke(param: UploadSubscriberClientLiabilityWaiverSignatureParam?): Result2<Unit> {
        // A null param throws here, before the save, so no file is deleted in that case.
        if (param == null) throw IllegalArgumentException()
        // The Result2 is built before also runs, so the deletion follows the save attempt.
        return SuspendComposeResult {
            subscriberClientProfileRepository.saveLiabilityWaiverSignature(
                param.siteId,
                param.pendingLiabilityWaiverSignature
            )
        }.also {
            // The signature file is removed whether or not the upload succeeded
            param.pendingLiabilityWaiverSignature.file.delete()
        }
    }
}
