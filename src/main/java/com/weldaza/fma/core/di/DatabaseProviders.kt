/*
 * Builds the app's Room database in the file "bma-database"; a schema change without a migration
 * wipes its data.
 */
package com.weldaza.fma.core.di

import android.content.Context
import androidx.room.Room
import com.weldaza.fma.core.data.cache.BmaDatabase

fun provideBmaDatabase(context: Context): BmaDatabase =
    Room.databaseBuilder(context, BmaDatabase::class.java, "bma-database")
        .fallbackToDestructiveMigration()
        .build()
