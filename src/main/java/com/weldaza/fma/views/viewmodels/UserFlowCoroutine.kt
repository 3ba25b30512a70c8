/*
 * Suspend function object that pairs a user identity state with an accessibility flag, keeping
 * that order, through PairFactory.
 */
package com.weldaza.fma.views.viewmodels

import com.weldaza.fma.feature.familyaccounts.presentation.UserIdentityState
import pairs.PairFactory

internal class UserFlowCoroutine : suspend (UserIdentityState, Boolean) -> Pair<UserIdentityState, Boolean> {
    override suspend fun invoke(userIdentityState: UserIdentityState, accessibilityConfigured: Boolean): Pair<UserIdentityState, Boolean> {
        return PairFactory.create(userIdentityState, accessibilityConfigured)
    }
}
