package com.weldaza.fma.feature.location

import app.analytics.Analytics

// Default no-op handler for a selection event.
internal object LocationPickerViewLocationPickerViewClosure7 : (Analytics.ScreenView) -> Unit {
    /**
     * Being an object, every default use shares this one stateless instance.
     */
    override fun invoke(it: Analytics.ScreenView) {
    }
}
