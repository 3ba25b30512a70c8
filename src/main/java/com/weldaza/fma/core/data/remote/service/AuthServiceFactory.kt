/*
 * Builds AppAuth AuthorizationService instances from a stored Context, using AppAuth's default
 * configuration unless another is given.
 */
package com.weldaza.fma.core.data.remote.service

import android.content.Context
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService

/**
 * Auth Service Factory.
 */
open class AuthServiceFactory(
  private val context: Context,
  private val configuration: AppAuthConfiguration = AppAuthConfiguration.DEFAULT,
) {

  /**
   * Each call returns a new AuthorizationService, and nothing is cached.
   */
  open fun createAuthService() = AuthorizationService(context, configuration)
}
