package com.weldaza.fma.feature.location

import app.analytics.Analytics
import app.model.WapLocationEntity

// Default no-op handler for a changed location item; both arguments are ignored.
internal object LocationPickerViewLocationPickerViewClosure4 : (WapLocationEntity, Analytics.ScreenView) -> Unit {
    /**
     * Empty body: the location and screen view are never touched.
     */
    override fun invoke(location: WapLocationEntity, event: Analytics.ScreenView) {
    }
}
