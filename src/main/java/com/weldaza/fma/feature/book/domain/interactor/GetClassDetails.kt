/*
 * Fetches a class's details once through the class repository's suspend call, keyed by class id
 * and program id.
 */
package com.weldaza.fma.feature.book.domain.interactor

import app.model.ClassEntity
import app.model.UseCase
import params.ClassDetailsParam
import app.repository.ClassRepository

class GetClassDetails(private val classRepositoryLegacy: ClassRepository) :
    UseCase<ClassDetailsParam, ClassEntity> {
    override suspend fun invoke(param: ClassDetailsParam?): ClassEntity {
        return param?.let {
            classRepositoryLegacy.fetchClassDetailsSuspend(it.classId, it.programId)
        } ?: throw IllegalArgumentException()
    }
}
