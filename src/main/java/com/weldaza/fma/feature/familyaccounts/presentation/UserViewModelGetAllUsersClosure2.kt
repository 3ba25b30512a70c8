/*
 * Takes the collector and the thrown error, ignores the error and emits an empty list in place of
 * the failed result; its shape fits a kotlinx Flow catch action.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.FlowCollector

// On failure, emits an empty user list
internal class UserViewModelGetAllUsersClosure2 :
    suspend (FlowCollector<List<ProfileUser.RelatedUser>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<ProfileUser.RelatedUser>>, e: Throwable) {
        collector.emit(emptyList())
    }
}
