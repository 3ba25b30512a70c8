/*
 * Decides staff-image visibility: shown only when the model's image is neither null nor empty.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.LastVisitModel

internal object LastVisitViewModelShouldShowStaffImageClosure : (LastVisitModel) -> Boolean {
    override fun invoke(model: LastVisitModel): Boolean =
        !model.image.isNullOrEmpty()
}
