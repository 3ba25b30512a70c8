/*
 * Builds a second Room database, "bma-persistent-database", apart from "bma-database"; a schema
 * change without a migration wipes its data.
 */
package com.weldaza.fma.core.di

import android.content.Context
import androidx.room.Room
import com.weldaza.fma.core.data.cache.PersistentBmaDatabase

fun providePersistentBmaDatabase(context: Context): PersistentBmaDatabase =
    Room.databaseBuilder(context, PersistentBmaDatabase::class.java, "bma-persistent-database")
        .fallbackToDestructiveMigration()
        .build()
