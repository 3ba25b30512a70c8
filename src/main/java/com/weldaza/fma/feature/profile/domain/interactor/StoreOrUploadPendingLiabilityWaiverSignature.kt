/*
 * Writes a signature bitmap to a new PNG file and pairs it with the studio's subscriber id and the
 * signer's identity user id. If the selected user has a client id at the studio, the signature is
 * uploaded at once. Otherwise it is stored as pending. The signed-in user is checked before
 * anything is written, so a failure there leaves no file behind.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import android.graphics.Bitmap
import app.model.UseCase
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.PendingWaiverStore
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import java.io.File

/**
 * The selected user's signature of the selected studio's liability waiver, kept as a PNG file in [cacheDirectory]:
 * uploaded at once when the user is a client of the studio, otherwise kept in the [PendingWaiverStore] until he is.
 */
class StoreOrUploadPendingLiabilityWaiverSignature(
    private val pendingWaiverStore: PendingWaiverStore,
    private val activeIdentityUserId: GetSelectedIdentityUserId,
    private val selectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val selectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val uploadLiabilityWaiverSignature: UploadSubscriberClientLiabilityWaiverSignature,
    private val cacheDirectory: File,
) : UseCase<Bitmap, Result2<Unit>> {

    /**
     * Failures come back as a failed Result2, except a null bitmap, which throws.
     */
    override suspend fun invoke(param: Bitmap?): Result2<Unit> {
        requireNotNull(param) { "Missing signature" }
        val identityUserId = activeIdentityUserId()
            ?: return Result2.failure(IllegalStateException("No signed-in user to sign the waiver"))
        // createTempFile makes a new, uniquely named file on each call, so repeated signatures
        // never overwrite one another.
        val file = File.createTempFile("liability_waiver_signature", ".png", cacheDirectory)
        // use closes the stream even if compress throws; PNG is lossless, so the quality argument
        // has no effect on it.
        file.outputStream().use { param.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The studio id is read at signing time, so the pending signature stays tied to that
        // studio even if the selection changes later.
        val signature = PendingLiabilityWaiverSignature(selectedLocationSubscriberId.fetchSubscriberId(), identityUserId, file)

        // No client id means the user isn't yet a client of the studio, so there is no client to
        // attach the upload to.
        val clientId = selectedSubscriberClientId()
        return if (clientId == null) {
            // Storing counts as success for the caller even though nothing has been uploaded yet.
            pendingWaiverStore.storePendingSignature(signature)
            Result2.success(Unit)
        } else {
            // The upload's own Result2 is returned as is, so its failure reaches the caller.
            uploadLiabilityWaiverSignature(UploadSubscriberClientLiabilityWaiverSignatureParam(clientId, signature))
        }
    }
}
