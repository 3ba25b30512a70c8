/*
 * Collects checkout events and ignores nulls; for each event it logs the event's text, then
 * rebuilds the model's state from buildViewData.
 */
package com.weldaza.fma.views.viewmodels

import events.CheckoutEvent
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(private val model: CheckoutViewModel) : FlowCollector<CheckoutEvent?> {
    override suspend fun emit(value: CheckoutEvent?) {
        if (value != null) {
            model.logEvent(value.toString())
            model.state = model.buildViewData()
        }
    }
}
