/*
 * Shows the staff image only when the image URL is neither null nor empty.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.NextVisitState

internal object NextVisitViewModelShowStaffImageClosure : (NextVisitState) -> Boolean {
    override fun invoke(visit: NextVisitState): Boolean = visit.staffImageUrl.isNullOrEmpty().not()
}
