/*
 * Asks the user gateway service for a verification code and returns an empty string when the
 * service gives null. Retrofit HTTP errors are turned into a thrown exception. A 4xx JSON error
 * body is parsed as a Problem and wrapped in a ServerException. All other cases go through
 * ErrorMessageMapper.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.remote.exception.ServerException
import com.weldaza.fma.core.data.remote.model.Problem
import com.weldaza.fma.core.data.remote.service.UserGatewayService
import com.google.gson.Gson
import errors.ErrorMessageMapper
import okhttp3.ResponseBody
import app.repository.VerificationCodeRepository
import request.VerificationEmailRequest
import retrofit2.HttpException

class UserGatewayRepositoryImpl(private val userGatewayService: UserGatewayService, private val gson: Gson) : VerificationCodeRepository {
    override suspend fun requestVerificationCode(verificationParams: VerificationEmailRequest): String {
        try {
            return userGatewayService.requestVerificationCode(verificationParams).orEmpty()
        } catch (e: HttpException) {
            // The run block yields the exception to throw. When there is no response, the elvis
            // branch maps using e.code() instead.
            throw e.response()?.run {
                val errorBody: ResponseBody? = errorBody()
                val code: Int = code()
                val contentType: String = errorBody?.contentType()?.toString() ?: ""

                if (errorBody != null) {
                    // For example, a 422 whose content type contains "json" is parsed here. A 500,
                    // or a 4xx without JSON, skips to the mapper.
                    if (code in 400..499  && contentType.contains("json")) {
                        // string() reads the error body at this point.
                        val errorText = errorBody.string()
                        // Parse to a more specific subclass to get more information
                        gson.fromJson(errorText, Problem::class.java)?.let {
                            return@run ServerException(it.type, e)
                        }
                    }
                }
                // Whatever the mapper returns is thrown, so it has to be a Throwable.
                ErrorMessageMapper.map(errorBody, code)
            } ?: ErrorMessageMapper.map(e.response()?.errorBody(), e.code())
        }
    }
}
