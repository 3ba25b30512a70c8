/*
 * Builds a display name from the full name in the identity token payload.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.Transformer
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.profile.presentation.mapper.fullName

class GetIdentityDisplayName(
    private val getIdentityPayload: GetIdentityTokenPayload
) : Transformer<Unit, String?> {

    override fun invoke(param: Unit?): String? {
        // Yields null when no payload is available, without calling fullName.
        return getIdentityPayload()?.fullName()
    }
}
