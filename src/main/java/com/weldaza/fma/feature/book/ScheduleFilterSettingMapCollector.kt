/*
 * Turns each upstream settings value into one Boolean, true only when both flags are on.
 */
package com.weldaza.fma.feature.book

import kotlinx.coroutines.flow.FlowCollector
import app.model.WapLocationSettingsEntity

class ScheduleFilterSettingMapCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value type fails this cast.
        val entity = value as WapLocationSettingsEntity
        // For example, showBookFilter true and showInstructorName false emits false.
        collector.emit(entity.showBookFilter && entity.showInstructorName)
    }
}
