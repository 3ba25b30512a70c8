package com.weldaza.fma.feature.staff.domain.interactor

import app.model.StaffEntity
import app.model.UseCase
import app.repository.AppointmentRepository
import app.query.StaffQuery

/**
 * This use case calls staff repository and returns class that represents staff entity.
 */
class GetStaff(private val staffRepository: AppointmentRepository) :
    UseCase<StaffQuery?, StaffEntity> {

    /**
     * Fetches the staff profile by id and key; throws when the query is missing or no profile is found.
     */
    override suspend fun invoke(param: StaffQuery?): StaffEntity =
        param?.run {
            // The elvis below catches both a null query and a null profile from the repository.
            // Both throw the same exception, with no message.
            staffRepository.getStaffProfile(id, key, null)
        } ?: throw IllegalArgumentException()
}
