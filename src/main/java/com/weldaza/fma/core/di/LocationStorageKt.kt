/*
 * Creates a location store kept in the default shared preferences under the caller's key, offered
 * as either of two interfaces.
 */
package com.weldaza.fma.core.di

import android.content.Context
import androidx.preference.PreferenceManager
import locationstorage.GymIdLocationDataSource
import store.LocationDataSource
import store.PreferencesLocationDataSource

internal fun provideLocationDataSource(context: Context, key: String): LocationDataSource =
    PreferencesLocationDataSource(PreferenceManager.getDefaultSharedPreferences(context), key)

/**
 * This uses the same store class and preferences file as provideLocationDataSource, so only the
 * key given tells the two stores apart.
 */
internal fun provideGymIdLocationDataSource(context: Context, key: String): GymIdLocationDataSource =
    PreferencesLocationDataSource(PreferenceManager.getDefaultSharedPreferences(context), key)
