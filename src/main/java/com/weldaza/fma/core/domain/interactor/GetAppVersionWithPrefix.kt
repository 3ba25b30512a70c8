/*
 * Returns a fixed version string with a leading v; parameter ignored.
 */
package com.weldaza.fma.core.domain.interactor

import app.model.Transformer

class GetAppVersionWithPrefix() : Transformer<Unit, String> {
    override fun invoke(param: Unit?): String {
        return "v7.5.4"
    }
}
