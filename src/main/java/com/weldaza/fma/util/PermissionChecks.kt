/*
 * Groups calendar and location permission names and reports whether each is currently granted to
 * the app. Every check compares ContextCompat.checkSelfPermission with PERMISSION_GRANTED, so each
 * check returns only true or false for one permission.
 */
package com.weldaza.fma.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionChecks {

    companion object {
        fun getCalendarPermissions(): Array<String> = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)

        fun getCalendarWritePermission(): String = Manifest.permission.WRITE_CALENDAR

        /**
         * Checks the write permission alone, while getCalendarPermissions returns both write and
         * read.
         */
        fun hasCalendarPermission(context: Context): Boolean =
            PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                context,
                getCalendarWritePermission()
            )

        /**
         * Coarse and fine location are checked separately, so a true result here says nothing
         * about fine location.
         */
        fun hasCoarseLocationPermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        fun hasFineLocationPermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                getFineLocationPermission()
            ) == PackageManager.PERMISSION_GRANTED
        }

        fun getFineLocationPermission(): String = Manifest.permission.ACCESS_FINE_LOCATION

        /**
         * Background location is checked as its own permission, apart from the coarse and fine
         * checks.
         */
        fun hasBackgroundLocation(context: Context): Boolean =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
    }
}
