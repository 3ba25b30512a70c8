package com.weldaza.fma.feature.location

import app.model.WapLocationEntity

// Default no-op handler for a location item.
internal object LocationPickerViewLocationPickerViewClosure2 : (WapLocationEntity) -> Unit {
    /**
     * Empty body, so repeated calls have no effect and return Unit.
     */
    override fun invoke(it: WapLocationEntity) {
    }
}
