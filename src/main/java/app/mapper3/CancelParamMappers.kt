package app.mapper3

import app.data.params.CancelAppointmentParam
import app.data.params.CancelClassParam
import app.model.VisitEntity

/** The cancellation of a class or enrollment visit at the visit's site. */
fun VisitEntity.toClassCancelParam(): CancelClassParam =
    CancelClassParam(siteId = location.siteId.toString(), visitId = siteVisitId)

/** The cancellation of an appointment visit at the visit's site. */
fun VisitEntity.toAppointmentCancelParam(): CancelAppointmentParam =
    CancelAppointmentParam(appointmentId = siteVisitId, siteId = location.siteId.toString())
