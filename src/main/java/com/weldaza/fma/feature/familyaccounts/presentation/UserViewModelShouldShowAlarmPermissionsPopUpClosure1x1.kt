/*
 * Reacts to a new permanent-denial flag for alarm permissions by storing it in the shared
 * reference, then recomputing allowMedicationReminders through the view model from both shared
 * references.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

/**
 * Observes when user permanently denies alarm permissions.
 */
internal class UserViewModelShouldShowAlarmPermissionsPopUpClosure1x1(
    private val hasDeniedAlarmPermissionsPermanently: AtomicReference<Boolean?>,
    private val allowMedicationReminders: MediatorLiveData<Boolean>,
    private val viewModel: UserViewModel,
    private val canScheduleExactAlarms: AtomicReference<Boolean?>,
) : (Boolean) -> Unit {
    override fun invoke(isPermanentlyDenied: Boolean) {
        // Set before the recompute so isAlarmPermissionsPopUpNeeded reads the new flag together
        // with the latest canScheduleExactAlarms value stored by the sibling observer.
        hasDeniedAlarmPermissionsPermanently.set(isPermanentlyDenied)
        allowMedicationReminders.value = viewModel.isAlarmPermissionsPopUpNeeded(
            canScheduleAlarmRef = canScheduleExactAlarms,
            hasDeniedPermissionRef = hasDeniedAlarmPermissionsPermanently,
        )
    }
}
