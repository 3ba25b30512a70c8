/*
 * Returns the user's calendar entries by handing straight off to the class repository; the
 * parameter is ignored.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.repository.ClassRepository
import app.model.UserCalendarEntity
import app.model.UseCase

/**
 * Gets the list of classes
 */
class GetClassesInteractor(
    private val classRepositoryLegacy: ClassRepository
) : UseCase<Unit, List<UserCalendarEntity>> {

    override suspend operator fun invoke(param: Unit?): List<UserCalendarEntity> {
        return classRepositoryLegacy.getClassList()
    }
}
