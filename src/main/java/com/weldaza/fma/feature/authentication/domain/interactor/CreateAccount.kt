/*
 * Creates an identity account and returns the mapped result. The params and the selected
 * location's subscriber id are mapped into a request and sent through the user gateway. HTTP
 * failures become typed exceptions and are rethrown.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import com.weldaza.fma.core.data.remote.model.Problem
import com.weldaza.fma.core.data.remote.service.UserGatewayService
import com.weldaza.fma.feature.authentication.domain.exception.CreateAccountException
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.google.gson.Gson
import errors.ErrorMessageMapper
import mapper.CreateIdentityUserRequestMapper
import mapper.CreateIdentityUserResponseMapper
import mapper.ProblemMapper
import model.AuthError
import model.CreateAccountResult
import okhttp3.ResponseBody
import params.CreateAccountParams
import retrofit2.HttpException
import app.model.UseCase

/**
 * A [UseCase] for creating an identity user account.
 */
class CreateAccount(
  private val userGatewayService: UserGatewayService,
  private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
  private val gson: Gson,
) : UseCase<CreateAccountParams, CreateAccountResult> {

  override suspend fun invoke(param: CreateAccountParams?): CreateAccountResult {
    // A null param fails fast, before any subscriber lookup or network call.
    if (param == null) throw IllegalArgumentException()
    return try {
      val subscriberId = getSelectedLocationSubscriberId.fetchSubscriberId()
      val requestBody = CreateIdentityUserRequestMapper.map(param, subscriberId)
      val client = userGatewayService.createIdentityUser(requestBody)
      // A null service response throws CreateAccountException with MissingResponse rather than
      // returning null.
      client?.let { CreateIdentityUserResponseMapper.map(it) }
        ?: throw CreateAccountException(AuthError.MissingResponse)
    } catch (e: HttpException) {
      val error: Exception = e.response()?.let { response ->
        // extract error body and http code
        val bodyResp: ResponseBody? = response.errorBody()
        val code = response.code()
        // If the body is null, the safe call yields null and toString gives "null", so the json
        // check below fails.
        val bodyRespContentType = bodyResp?.contentType().toString()
        // verify response have a json format
        if (bodyResp != null && code in 400..499 && bodyRespContentType.contains("json")) {
          val bodyMsg = bodyResp.string()
          val problem = gson.fromJson<Problem>(bodyMsg, Problem::class.java)
          if (problem != null) {
            // we can assume the response body is an error object
            CreateAccountException(ProblemMapper.map(problem), e)
          } else {
            ErrorMessageMapper.map(errorBody = bodyResp, errorCode = code)
          }
        } else {
          ErrorMessageMapper.map(errorBody = bodyResp, errorCode = code)
        }
      } ?: ErrorMessageMapper.map(
        errorBody = e.response()?.errorBody(),
        errorCode = e.code()
      )
      throw error
    }
  }
}
