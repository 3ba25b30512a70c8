/*
 * Marks the schedule tooltip as shown in FtuStore, which makes GetTooltipStatus return HIDE for
 * authenticated users.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.model.Transformer
import ftu.FtuStore

class SetTooltipSeen(
    private val tooltipStorage: FtuStore
) : Transformer<Unit, Unit> {
    override operator fun invoke(param: Unit?) {
        tooltipStorage.storeScheduleFtuShown(true)
    }
}
