/*
 * Terminal flow collector that hands each forced-logout event it receives to
 * ForcedLogoutEventLogger.log, one call per emission.
 */
package com.weldaza.fma.core.domain.interactor

import app.logging.ForcedLogoutEvent
import app.logging.ForcedLogoutEventLogger
import kotlinx.coroutines.flow.FlowCollector

internal object ForcedLogoutLogger : FlowCollector<ForcedLogoutEvent> {
    override suspend fun emit(value: ForcedLogoutEvent) {
        ForcedLogoutEventLogger.log(value)
    }
}
