package com.weldaza.fma.core.data.cache.entities

/** The base of the Room entities that the cache stores. */
abstract class CachedEntity
