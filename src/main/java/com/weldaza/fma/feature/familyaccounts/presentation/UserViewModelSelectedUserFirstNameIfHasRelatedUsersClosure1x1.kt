package com.weldaza.fma.feature.familyaccounts.presentation

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

/**
 * Observer for changes in related user availability.
 * Stores the new flag and updates the selected user's first name from it and
 * [selectedUserFirstName].
 *
 * @param isThereAnyRelatedUser Reference to the flag indicating if any related users exist.
 * @param formattedSelectedUserName The LiveData that receives the result.
 * @param selectedUserFirstName Reference to the first name of the currently selected user.
 */
internal class UserViewModelSelectedUserFirstNameIfHasRelatedUsersClosure1x1(
    private val isThereAnyRelatedUser: AtomicReference<Boolean?>,
    private val formattedSelectedUserName: MediatorLiveData<String>,
    private val selectedUserFirstName: AtomicReference<String?>,
) : (Boolean) -> Unit {
    override fun invoke(hasRelatedUsers: Boolean) {
        // Store this first, because getSelectedFirstName reads the flag from this reference and
        // would otherwise compute from the old value.
        isThereAnyRelatedUser.set(hasRelatedUsers)
        // The name comes from the shared reference that the selected-user observer keeps current.
        formattedSelectedUserName.value = UserViewModel.getSelectedFirstName(
            isThereAnyRelatedUser,
            selectedUserFirstName,
        )
    }
}
