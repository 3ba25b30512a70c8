package com.weldaza.fma.feature.authentication

import android.net.Uri
import app.repository.ConnectUserProfileRepository
import app.model.Transformer

/**
 * Provides the Connect user profile uri from the [ConnectUserProfileRepository]
 */
class GetConnectUserProfileUri(
  private val connectUserProfileRepository: ConnectUserProfileRepository
) : Transformer<Unit, Uri> {
  /**
   * The parameter is ignored; the Uri comes straight from the repository.
   */
  override fun invoke(param: Unit?): Uri {
    return connectUserProfileRepository.getConnectLogoutUri();
  }
}
