/*
 * Emits the gym's class reviews once as a single list, each mapped through toReview. When class
 * reviews are disabled in the gym settings, it emits an empty list instead.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.data.remote.ReviewRemoteSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.mapper3.toReview
import app.model.FlowInvoker
import app.model.Rating2

class GetReviews(
    private val reviewsService: ReviewRemoteSource,
    private val gymSettings: GetGymSettings,
) : FlowInvoker<Unit, List<Rating2>> {

    override fun invoke(param: Unit?): Flow<List<Rating2>> = flow {
        // The settings are checked before any remote call, so a disabled feature never contacts
        // the review service.
        if (!gymSettings.fetchSettings().enableClassReviews) {
            emit(emptyList())
            return@flow
        }
        // Any failure while loading reviews yields an empty list
        val reviews = try {
            reviewsService.getReviews().map { it.toReview() }
        } catch (e: Exception) {
            emptyList()
        }
        emit(reviews)
    }
}
