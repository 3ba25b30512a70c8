/*
 * Creates a Google Places client for the context; Places must be initialized with a key first.
 */
package com.weldaza.fma.core.di

import android.content.Context
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient

fun providePlacesClient(context: Context): PlacesClient = Places.createClient(context)
