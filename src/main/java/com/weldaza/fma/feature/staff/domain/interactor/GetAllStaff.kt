package com.weldaza.fma.feature.staff.domain.interactor

import app.model.UseCase
import app.repository.AppointmentRepository
import app.repository.DataSource
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import app.result.StaffResult

class GetAllStaff(
    private val staffRepository: AppointmentRepository,
    private val getSelectedLocation: GetSelectedLocation
) : UseCase<Unit, StaffResult> {

    override suspend fun invoke(param: Unit?): StaffResult {
        val location = getSelectedLocation.fetchSelectedLocation()

        val useCache = DevelopmentFlags.USE_ALL_STAFF_CACHE.isEnabled
        // When the flag is on, options stay null and the repository uses its default source.
        // Otherwise every call skips caching.
        val options =
            if (useCache) null else DataSource.DataSourceOptions(skipCaching = true)

        return staffRepository.getAppointmentStaff(
            siteId = location.siteId.toString(),
            pageSize = 100,
            source = options
        )
    }
}
