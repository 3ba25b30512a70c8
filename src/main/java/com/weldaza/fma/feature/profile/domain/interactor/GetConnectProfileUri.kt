package com.weldaza.fma.feature.profile.domain.interactor

import android.net.Uri
import app.model.Transformer
import app.repository.ConnectUserProfileRepository

/**
 * Gets the connect auth [Uri] from the connect user profile repository.
 */
class GetConnectProfileUri(
    private val connectUserProfileRepository: ConnectUserProfileRepository
) : Transformer<Unit, Uri> {
    /**
     * The param is ignored, so Unit and null give the same result.
     */
    override fun invoke(param: Unit?): Uri {
        return connectUserProfileRepository.getConnectAuthUri()
    }
}
