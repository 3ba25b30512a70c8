/*
 * Reports logouts the user did not trigger. invoke delegates to launchForcedLogoutReporting, which
 * collects session events on the default dispatcher, drops user-initiated logouts, maps the rest
 * with toLogoutEvent and passes them to ForcedLogoutLogger.
 */
package com.weldaza.fma.core.domain.interactor

import app.mapper3.toLogoutEvent
import app.repository.SessionRepository
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.model.Transformer

class ReportForcedLogoutEvents(
    private val userLogoutReportingService: SessionRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val mainCoroutineScope: CoroutineScope = MainScope()
) : Transformer<Unit, Unit> {

    fun launchForcedLogoutReporting(param: Unit) {
        val dispatcher = dispatcherProvider.defaultDispatcher
        // Each call launches another collector coroutine in mainCoroutineScope, which runs until
        // the flow completes or the scope is cancelled.
        mainCoroutineScope.launch(context = dispatcher) {
            // Only logouts the user did not trigger are reported
            userLogoutReportingService
                .observeSessionEvents()
                .filter { it.logoutReason != LogoutReason.UserInitiated }
                .map { it.toLogoutEvent() }
                .collect(ForcedLogoutLogger)
        }
    }


    /**
     * The param, including null, is ignored.
     */
    override fun invoke(param: Unit?) {
        launchForcedLogoutReporting(Unit)
    }

}
