package com.weldaza.fma.feature.familyaccounts.presentation

// Find the selected user (or first user if none selected)
internal object UserViewModelSelectedUserClosure : (List<UserIdentityState>) -> UserIdentityState? {
    override fun invoke(users: List<UserIdentityState>): UserIdentityState? {
        // The empty check keeps users[0] from throwing when nothing is selected.
        return if (users.isEmpty()) null
        else users.firstOrNull { it.isSelected } ?: users[0]
    }
}
