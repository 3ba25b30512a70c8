/*
 * Accepts a location entity and a screen view, and does nothing with either.
 */
package com.weldaza.fma.feature.location

import app.analytics.Analytics.ScreenView
import app.model.WapLocationEntity

internal object LocationPickerMapLocationPickerMapClosure3 : (WapLocationEntity, ScreenView) -> Unit {
    override fun invoke(entity: WapLocationEntity, view: ScreenView) { }
}
