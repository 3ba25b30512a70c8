/*
 * Supplies the email from the current identity token payload, or null when no payload is
 * available.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import app.model.Transformer

class IdentityEmailProvider(private val getIdentityPayload: GetIdentityTokenPayload) :
    Transformer<Unit, String?> {

    override fun invoke(param: Unit?): String? = getIdentityPayload()?.email

}
