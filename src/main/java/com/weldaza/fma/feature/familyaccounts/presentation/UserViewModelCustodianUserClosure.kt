package com.weldaza.fma.feature.familyaccounts.presentation

// Find the custodian (first user that's not a related user)
internal object UserViewModelCustodianUserClosure : (List<UserIdentityState>) -> UserIdentityState? {
    override fun invoke(users: List<UserIdentityState>): UserIdentityState? {
        // Returns null both for an empty list and when every user is related.
        return if (users.isEmpty()) null
        else users.firstOrNull { !it.isRelated }
    }
}
