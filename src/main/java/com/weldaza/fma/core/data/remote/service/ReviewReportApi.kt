package com.weldaza.fma.core.data.remote.service

import request.AbuseReportRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Interface with the backend to run the http calls related to the reviews
 */
interface ReviewReportApi {

  /**
   * The response body is discarded; a non-2xx status throws HttpException.
   */
  @POST("/reviews/classes/report")
  suspend fun reportReview(@Body reportReviewParams: AbuseReportRequest)
}
