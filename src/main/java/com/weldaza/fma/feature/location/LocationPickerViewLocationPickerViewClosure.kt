package com.weldaza.fma.feature.location

import location.LocationEvent

// Default no-op handler for location events.
internal object LocationPickerViewLocationPickerViewClosure : (LocationEvent) -> Unit {
    /**
     * One shared instance; each call does nothing and returns Unit.
     */
    override fun invoke(it: LocationEvent) {
    }
}
