/*
 * Gives the default Firebase Remote Config instance, which FeatureFlags also reads by default.
 */
package com.weldaza.fma.core.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

fun provideRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
