// Stand-in for the Koin modules of the maker's video player library (com.mindbodyonline.videoplayer), not served
// by Maven Central: they register nothing, so that the app's module list starts.
package com.mindbodyonline.videoplayer.di

import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.module

@Suppress("FunctionName", "UNUSED_PARAMETER")
fun VideoPlayerModule(appNameRes: Int): Module = module { }

@Suppress("FunctionName", "UNUSED_PARAMETER")
fun VideoApiModule(okHttpClientQualifier: Qualifier): Module = module { }

@Suppress("FunctionName")
fun VideoDomainModule(): Module = module { }
