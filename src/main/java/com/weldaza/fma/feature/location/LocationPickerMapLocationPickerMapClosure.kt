/*
 * A no-op callback that accepts a location entity and ignores it.
 */
package com.weldaza.fma.feature.location

import app.model.WapLocationEntity

internal object LocationPickerMapLocationPickerMapClosure : (WapLocationEntity) -> Unit {
    override fun invoke(it: WapLocationEntity) { }
}
