@file:JvmName("PreferencesKt")

package com.weldaza.fma.core.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/** The app's shared preferences (e.g. the installation's anonymous id). */
fun createSharedPreferences(application: Application): SharedPreferences =
    application.getSharedPreferences(sharedPreferencesQualifier.value, Context.MODE_PRIVATE)

/** The signed-in user's preferences. */
fun providePreferences(androidContext: Context): SharedPreferences =
    androidContext.getSharedPreferences(userPreferencesKey.value, Context.MODE_PRIVATE)
