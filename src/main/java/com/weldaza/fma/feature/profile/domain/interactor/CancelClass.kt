/*
 * Cancels a class visit or waitlist spot for the selected identity user as a cold Flow that clears
 * the gym cache and emits true. The flow never emits false; failures reach the collector as
 * exceptions.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.CancelClassParam
import app.model.FlowInvoker
import classes.ClassRepository
import app.repository.GymRepository
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CancelClass(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val classRepo: ClassRepository,
    private val homeModuleRepo: GymRepository
) : FlowInvoker<CancelClassParam, Boolean> {
    override fun invoke(param: CancelClassParam?): Flow<Boolean> {
        // A null param throws immediately at invoke time rather than during collection.
        requireNotNull(param) { "Missing param" }
        return flow {
            // A null or empty selected user id throws during collection, so the repository is
            // never called without a user.
            val userId =
                getSelectedIdentityUserId()?.value.takeIf { !it.isNullOrEmpty() } ?: throw IllegalArgumentException(
                    "Missing userId"
                )
            classRepo.cancelClass(
                siteId = param.siteId,
                userId = userId,
                visitId = param.visitId.toString(),
                waitlist = param.isWaitlist
            )
            // The cache is cleared once cancelClass returns without throwing; its return value is
            // not checked.
            homeModuleRepo.clearGyms()
            emit(true)
        }
    }
}
