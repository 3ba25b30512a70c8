/*
 * Combines the user's login status with the stored schedule first-time flag; only an authenticated
 * user for whom that flag is not yet stored gets SHOW.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.model.Transformer
import ftu.FtuStore
import com.weldaza.fma.core.domain.TooltipStatus
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus

/**
 * Determines whether on boarding tooltips should be shown to the user
 */
class GetTooltipStatus(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val tooltipStorage: FtuStore
) : Transformer<Unit, TooltipStatus> {
    override fun invoke(param: Unit?): TooltipStatus {
        return when (getUserLoginStatus()) {
            LoginStatus.AUTHENTICATED -> {
                // SetTooltipSeen stores this flag, so once it is set an authenticated user keeps
                // getting HIDE.
                if (tooltipStorage.readScheduleFtuShown()) {
                    TooltipStatus.HIDE
                } else {
                    TooltipStatus.SHOW
                }
            }
            // An unauthenticated user gets HIDE regardless of the stored flag.
            LoginStatus.UNAUTHENTICATED -> {
                TooltipStatus.HIDE
            }
        }
    }
}
