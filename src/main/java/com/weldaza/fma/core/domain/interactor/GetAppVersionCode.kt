/*
 * Returns a fixed numeric version code; the parameter is ignored.
 */
package com.weldaza.fma.core.domain.interactor

import app.model.Transformer

class GetAppVersionCode() : Transformer<Unit, Long> {
    override fun invoke(param: Unit?): Long {
        return 750400L
    }
}
