package com.weldaza.fma.core.data.remote.service

import app.model.ClassEntity
import auth.AuthApiService
import com.weldaza.fma.core.data.remote.RemoteApi
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import com.weldaza.fma.feature.book.data.toClassEntity
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus

/**
 * A class's details and payment status from the Connect API: signed in, they are the selected user's (his booking of
 * the class, what he pays with); signed out, the class's own.
 */
class ClassServiceLegacyImpl(
    private val connectService: AuthApiService,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
) : RemoteApi {

    /**
     * This is null when signed out or when no selected identity id is known. The calls then ask
     * without a user and get the class's own data.
     */
    private fun selectedUserId(): String? =
        if (getUserLoginStatus.isAuthenticated()) getSelectedUserIdentityInfo()?.id?.value else null

    /**
     * The site id goes as its decimal text, e.g. 12345L as "12345".
     */
    override suspend fun getClassDetails(classId: Long, siteId: Long): ClassEntity =
        connectService.getClass(siteId.toString(), classId, selectedUserId()).toClassEntity()

    /**
     * A response with no payment status counts as UNPAID.
     */
    override suspend fun getClassPaymentStatus(classId: Long, siteId: Long): ClassPaymentStatusType =
        connectService.getClassPaymentStatus(siteId.toString(), classId, selectedUserId()).paymentStatus
            ?: ClassPaymentStatusType.UNPAID
}
