package com.weldaza.fma.feature.location

import app.analytics.Analytics
import app.model.WapLocationEntity

// Default no-op handler for a selected location item; both arguments are ignored.
internal object LocationPickerViewLocationPickerViewClosure3 : (WapLocationEntity, Analytics.ScreenView) -> Unit {
    /**
     * Both parameters exist only to match the function type; neither is read.
     */
    override fun invoke(location: WapLocationEntity, event: Analytics.ScreenView) {
    }
}
