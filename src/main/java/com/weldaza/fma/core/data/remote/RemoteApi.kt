package com.weldaza.fma.core.data.remote

import app.model.ClassEntity
import com.weldaza.fma.core.domain.ClassPaymentStatusType

/** The Connect API's class calls that the class repository makes, for the selected user when one is signed in. */
interface RemoteApi {
    suspend fun getClassDetails(classId: Long, siteId: Long): ClassEntity

    /**
     * Returns the domain type, so the implementation maps the API's answer before returning.
     */
    suspend fun getClassPaymentStatus(classId: Long, siteId: Long): ClassPaymentStatusType
}
