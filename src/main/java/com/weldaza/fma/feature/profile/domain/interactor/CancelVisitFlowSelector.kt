/*
 * Cancels a visit by picking the class or the appointment cancellation invoker from the visit's
 * program type, mapping the visit to that invoker's cancel param and returning its Boolean flow.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.mapper3.toAppointmentCancelParam
import app.mapper3.toClassCancelParam
import app.model.FlowInvoker
import app.model.VisitEntity
import com.mindbodyonline.domain.ProgramType
import kotlinx.coroutines.flow.Flow

class CancelVisitFlowSelector(
    private val cancelClass: CancelClass,
    private val cancelAppointment: CancelAppointmentFlow
) : FlowInvoker<VisitEntity, Boolean> {

    private fun cancelAppointmentFlow(visitEntity: VisitEntity) = cancelAppointment.invoke(visitEntity.toAppointmentCancelParam())
    private fun cancelClassFlow(visitEntity: VisitEntity) = cancelClass.invoke(visitEntity.toClassCancelParam())

    override fun invoke(param: VisitEntity?): Flow<Boolean> {
        if (param == null) throw IllegalArgumentException()
        // CLASS and ENROLLMENT both go through class cancellation; any type other than these and
        // APPOINTMENT throws NotImplementedError.
        return when (param.programType) {
            ProgramType.CLASS, ProgramType.ENROLLMENT -> cancelClassFlow(param)
            ProgramType.APPOINTMENT -> cancelAppointmentFlow(param)
            else -> throw NotImplementedError()
        }
    }
}
