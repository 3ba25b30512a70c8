/*
 * Returns a fixed version string, ignoring its parameter, including null.
 */
package com.weldaza.fma.core.domain.interactor

import app.model.Transformer

class GetAppVersion() : Transformer<Unit, String> {
    override fun invoke(param: Unit?): String {
        return "7.5.4"
    }
}
