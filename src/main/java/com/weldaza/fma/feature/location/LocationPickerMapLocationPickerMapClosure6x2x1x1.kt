/*
 * A marker click handler that reports its captured location to the focus callback as an entity.
 */
package com.weldaza.fma.feature.location

import com.google.android.gms.maps.model.Marker
import location.LocationItem
import app.model.WapLocationEntity

internal class LocationPickerMapLocationPickerMapClosure6x2x1x1 internal constructor(
    private val `$onFocusLocation`: (WapLocationEntity) -> Unit,
    private val `$location`: LocationItem
) : (Marker) -> Boolean {
    /**
     * The clicked marker is unused, so focus always goes to the location captured at construction.
     */
    override fun invoke(`it`: Marker): Boolean {
      `$onFocusLocation`(`$location`.toEntity())
      return true
    }
  }
