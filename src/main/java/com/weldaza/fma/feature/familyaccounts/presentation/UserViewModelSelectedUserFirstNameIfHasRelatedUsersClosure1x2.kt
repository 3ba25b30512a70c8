package com.weldaza.fma.feature.familyaccounts.presentation

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

/**
 * Observer for changes in the selected user.
 * Stores the new user's first name and updates the result from it and
 * [isThereAnyRelatedUser].
 *
 * @param selectedUserFirstName Reference to the first name of the selected user. This is updated
 * from the selected parameter.
 * @param formattedSelectedUserName The LiveData that receives the result.
 * @param isThereAnyRelatedUser Reference to the flag indicating if any related users exist.
 */
internal class UserViewModelSelectedUserFirstNameIfHasRelatedUsersClosure1x2(
    private val selectedUserFirstName: AtomicReference<String?>,
    private val formattedSelectedUserName: MediatorLiveData<String>,
    private val isThereAnyRelatedUser: AtomicReference<Boolean?>,
) : (UserIdentityState?) -> Unit {
    override fun invoke(selected: UserIdentityState?) {
        // A null selection stores a null name instead of keeping the previous one.
        selectedUserFirstName.set(selected?.firstName)
        // Set before recomputing, because getSelectedFirstName reads the name from this shared
        // reference, not from selected.
        formattedSelectedUserName.value = UserViewModel.getSelectedFirstName(
            isThereAnyRelatedUser,
            selectedUserFirstName,
        )
    }
}
