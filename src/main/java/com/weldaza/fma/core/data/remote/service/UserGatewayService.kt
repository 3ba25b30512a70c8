package com.weldaza.fma.core.data.remote.service

import request.CreateIdentityUserRequest
import request.CreateIdentityUserResponse
import request.VerificationEmailRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** The user gateway's user calls. */
interface UserGatewayService {
    /** Sends a verification email to the request's address for its site. */
    @POST("v1/users/verification-email")
    suspend fun requestVerificationCode(@Body verificationParams: VerificationEmailRequest): String?

    /** Creates the identity user of the request at its studio. */
    @POST("v1/users")
    suspend fun createIdentityUser(@Body request: CreateIdentityUserRequest): CreateIdentityUserResponse?
}
