package com.weldaza.fma.feature.familyaccounts.presentation

import com.weldaza.fma.feature.profile.domain.ProfileUser
import kotlinx.coroutines.flow.FlowCollector

// On failure, emits no related user
internal class UserViewModelGetAllUsersClosure4 :
    suspend (FlowCollector<ProfileUser.RelatedUser2?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ProfileUser.RelatedUser2?>, e: Throwable) {
        collector.emit(null)
    }
}
