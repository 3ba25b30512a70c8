/*
 * Removes the request's classes from the calendar through the class repository. A null request is
 * rejected with IllegalArgumentException before the repository is touched.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.repository.ClassRepository
import androidx.compose.runtime.internal.StabilityInferred
import f3.RemoveClassesRequest
import app.model.UseCase

@StabilityInferred(parameters = 0)
class RemoveClassesFromCalendar(
    private val classRepositoryLegacy: ClassRepository
) : UseCase<RemoveClassesRequest, Unit> {
    override suspend operator fun invoke(param: RemoveClassesRequest?) {
        if (param == null) throw IllegalArgumentException()
        classRepositoryLegacy.removeClassesFromCalendar(classes = param.classes)
    }
}
