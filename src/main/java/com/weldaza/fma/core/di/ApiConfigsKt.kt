/*
 * Builds the ApiConfig of each API from the environment's endpoints, which are read each time one
 * of these functions runs.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import identityapi.ApiConfig

fun userGatewayConfig(environmentManager: EnvironmentManager): ApiConfig = ApiConfig(environmentManager.endpoint.userGateway)

fun legacyGatewayConfig(environmentManager: EnvironmentManager): ApiConfig = ApiConfig(environmentManager.endpoint.gateway)

/**
 * Business links use the userGateway endpoint, the same endpoint as userGatewayConfig.
 */
fun businessLinksConfig(environmentManager: EnvironmentManager): ApiConfig = ApiConfig(environmentManager.endpoint.userGateway)

/**
 * Checkout, cart and classes all point at the connect endpoint.
 */
fun checkoutConfig(environmentManager: EnvironmentManager): ApiConfig = ApiConfig(environmentManager.endpoint.connect)

fun cartConfig(environmentManager: EnvironmentManager): ApiConfig = ApiConfig(environmentManager.endpoint.connect)
fun classesConfig(environmentManager: EnvironmentManager): ApiConfig = ApiConfig(environmentManager.endpoint.connect)
