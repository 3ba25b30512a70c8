package com.weldaza.fma.feature.familyaccounts.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import app.model.StringId
import app.model.UseCase
import businesslink.BusinessLinkRequest
import app.repository.DataSource
import app.repository.FamilyAccountRepository

@StabilityInferred(parameters = 0)
class GetUserBusinessLink(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val userBusinessLinkRepository: FamilyAccountRepository,
) : UseCase<BusinessLinkRequest?, UserBusinessLink?> {
    /**
     * Returns null without any lookup when the request or its userId is null.
     */
    override suspend fun invoke(v3Service: BusinessLinkRequest?): UserBusinessLink? {
        if (v3Service == null) return null
        
        // Get the user ID from the v3 service
        val id = v3Service.userId ?: return null

        // Use the business ID from the v3 service, or fall back to the selected gym's site
        val bizId = v3Service.businessId ?: with(StringId) { getSelectedGymInfo.fetchSelectedGymInfo().siteId.fromLong() }

        // Determine the data source type
        val dataSource = if (v3Service.forceRefresh) DataSource.DataSourceRemote else null
        return userBusinessLinkRepository.getFamilyAccount(id, bizId, dataSource)
    }
}
