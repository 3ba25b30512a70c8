/*
 * Takes the collector and the thrown error, ignores the error and emits null, so a failed lookup
 * of one related user reads downstream as having none.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.FlowCollector

// On failure, emits no related user
internal class UserViewModelGetAllUsersClosure4 :
    suspend (FlowCollector<ProfileUser.RelatedUser?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ProfileUser.RelatedUser?>, e: Throwable) {
        collector.emit(null)
    }
}
