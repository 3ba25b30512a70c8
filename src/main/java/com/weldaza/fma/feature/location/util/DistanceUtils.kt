package com.weldaza.fma.feature.location.util

import android.location.Location
import com.weldaza.fma.util.LocaleUtils
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

/**
 * Function to return the angular distance between two points on a sphere.
 * This pair holds the latitude and longitude of point 1.
 *
 * @param lat2 Latitude of point 2
 * @param lng2 Longitude of point 2
 *
 * @return Angular distance between the two points
 */
fun Pair<Double, Double>.angularDistance(lat2: Double, lng2: Double): Double {
    val lat1 = first
    val lng1 = second
    // these are actually co-latitudes to simplify (90 - latitude)
    val t1 = Math.toRadians(90.0 - lat1)
    val t2 = Math.toRadians(90.0 - lat2)
    val p1 = Math.toRadians(lng1)
    val p2 = Math.toRadians(lng2)
    // Spherical law of cosines. The result is in radians, between 0 and π. Example: (0, 0) to (0,
    // 90) gives π/2.
    return acos(sin(t1) * sin(t2) * cos(p1 - p2) + (cos(t1) * cos(t2)))
}

/**
 * Function to return the distance between this point and that point in the current locale's distance unit.
 *
 * @param lat2 Latitude of point 2
 * @param lng2 Longitude of point 2
 *
 * @return Distance between two points in current locale.
 */
fun Pair<Double, Double>.distanceKm(lat2: Double, lng2: Double): Double {
    // Units follow the default locale, so this returns miles, not kilometres, where LocaleUtils
    // reports non-metric.
    return angularDistance(lat2, lng2).toLocalDistanceUnits()
}

fun LatLng.distanceFromLatLngKm(latitude: Double, longitude: Double): Double {
    return (this.latitude to this.longitude).distanceKm(latitude, longitude)
}

/**
 * Function to return the distance between a point and this location
 *
 * @param lat Latitude of point to compare to.
 * @param lng Longitude of point to compare to.
 *
 * @return Distance between two points in meters
 */
fun Location.distanceMeters(lat: Double, lng: Double): Float {
    val result = floatArrayOf(0f)
    // A one-element array receives only the distance in meters. A longer array would also receive
    // bearings.
    Location.distanceBetween(lat, lng, latitude, longitude, result)
    return result[0]
}

/**
 * Function to convert the angular distance to a local distance unit.
 */
private fun Double.toLocalDistanceUnits(): Double {
    val earthRadius = 6371.0
    val earthRadiusMiles = 3958.8
    val useMetric = LocaleUtils.usesMetric(Locale.getDefault())
    val distanceUnitFactor = if (useMetric) {
        earthRadius
    } else {
        earthRadiusMiles
    }
    // Example: π/2 radians gives about 10,007.5 km, or about 6,218.5 miles.
    return this * distanceUnitFactor
}
