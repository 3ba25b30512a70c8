/*
 * Reacts to a new exact-alarm capability value by storing it, then recomputing
 * allowMedicationReminders through the view model from both shared references.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

/**
 * Observes when exact alarms preference from the user changes.
 */
internal class UserViewModelShouldShowAlarmPermissionsPopUpClosure1x2(
    private val canScheduleExactAlarms: AtomicReference<Boolean?>,
    private val allowMedicationReminders: MediatorLiveData<Boolean>,
    private val viewModel: UserViewModel,
    private val hasDeniedAlarmPermissionsPermanently: AtomicReference<Boolean?>,
) : (Boolean) -> Unit {
    override fun invoke(canExactAlarms: Boolean) {
        // Must be set first, since the recompute reads this reference; the denial flag is whatever
        // the other observer last stored.
        canScheduleExactAlarms.set(canExactAlarms)
        allowMedicationReminders.value = viewModel.isAlarmPermissionsPopUpNeeded(
            canScheduleAlarmRef = canScheduleExactAlarms,
            hasDeniedPermissionRef = hasDeniedAlarmPermissionsPermanently,
        )
    }
}
