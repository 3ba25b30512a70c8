/*
 * A single shared predicate that is true only for loading events, usable wherever an
 * event-to-Boolean function is needed.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import bookingevents.AppointmentDetailEvent

object AppointmentDetailViewModelIsLoadingClosure : (AppointmentDetailEvent) -> Boolean {
    override fun invoke(event: AppointmentDetailEvent): Boolean {
        return event is AppointmentDetailEvent.LoadingEvent
    }
}
