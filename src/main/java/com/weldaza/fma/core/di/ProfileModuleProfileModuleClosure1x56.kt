/*
 * Builds CancelVisitFlowSelector from the two cancellation interactors, CancelClass and
 * CancelAppointmentFlow, which factories in this same package construct.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointmentFlow
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.CancelVisitFlowSelector

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x56 : (Scope, ParametersHolder) -> CancelVisitFlowSelector {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CancelVisitFlowSelector {
        // Resolving this selector also resolves both interactors and, through whatever definitions
        // supply them, every dependency they need. A gap anywhere in that chain fails here.
        return CancelVisitFlowSelector(
            cancelClass = scope.get<CancelClass>(),
            cancelAppointment = scope.get<CancelAppointmentFlow>(),
        )
    }
}
