package com.weldaza.fma.core.data.remote.service

import lorrenor.api.util.ApiHeaders
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.mindbodyonline.connect.utils.Endpoint

/**
 * An implementation of [EnvironmentManager] to get the pointed endpoint
 */
internal class EndpointProviderImpl : EnvironmentManager {
  /**
   * Read on every access, so it always reflects ApiHeaders' current endpoint instead of a cached
   * one.
   */
  override val endpoint: Endpoint
    get() = ApiHeaders.getEndpoint()
}
