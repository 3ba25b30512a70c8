package com.weldaza.fma.core.di

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the business of an appointment-staff request (the segment after `businesses` in its path) in the `SiteId`
 * header, as the app's other calls about one site's data do.
 */
internal object AppointmentStaffInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val segments = request.url.pathSegments
        // Without a businesses segment, indexOf gives -1 and this reads the first segment; the
        // check below then sends the request unchanged.
        val siteId = segments.getOrNull(segments.indexOf("businesses") + 1)
        return chain.proceed(
            if (!segments.contains("businesses") || siteId == null) request
            else request.newBuilder().header("SiteId", siteId).build()
        )
    }
}
