// Stand-in for the Google Maps SDK's camera classes (com.google.android.gms:play-services-maps), not served by Maven
// Central: a camera update holds where it moves to; no map is drawn, so there is no projection.
package com.google.android.gms.maps

import android.graphics.Point
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class CameraUpdate internal constructor(val position: CameraPosition?, val bounds: LatLngBounds?)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraUpdate(null, bounds)

    @JvmStatic
    fun newCameraPosition(position: CameraPosition): CameraUpdate = CameraUpdate(position, null)
}

abstract class Projection {
    abstract fun fromScreenLocation(point: Point): LatLng
}
