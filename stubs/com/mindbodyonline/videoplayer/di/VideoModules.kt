// Stand-in for the Koin modules of the maker's video player library (com.mindbodyonline.videoplayer), not served
// by Maven Central: its API client over the app's client of the given qualifier, and its interactors.
package com.mindbodyonline.videoplayer.di

import com.mindbodyonline.videoplayer.data.VideoApi
import com.mindbodyonline.videoplayer.domain.interactor.GetCategoryVideosPagedList
import com.mindbodyonline.videoplayer.domain.interactor.GetNewVideosCollection
import com.mindbodyonline.videoplayer.domain.interactor.GetVideoCategory
import com.mindbodyonline.videoplayer.domain.interactor.GetVideoCollectionPagedList
import com.mindbodyonline.videoplayer.domain.interactor.ReloadVideoCollection
import com.mindbodyonline.videoplayer.domain.interactor.ReloadVideosInCategory
import com.weldaza.fma.core.data.remote.EnvironmentManager
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.module

@Suppress("FunctionName", "UNUSED_PARAMETER")
fun VideoPlayerModule(appNameRes: Int): Module = module { }

@Suppress("FunctionName")
fun VideoApiModule(okHttpClientQualifier: Qualifier): Module = module {
    single { VideoApi(get(okHttpClientQualifier)) { get<EnvironmentManager>().endpoint.video } }
}

@Suppress("FunctionName")
fun VideoDomainModule(): Module = module {
    single { ReloadVideoCollection() }
    single { ReloadVideosInCategory() }
    factory { GetVideoCollectionPagedList(get(), get()) }
    factory { GetNewVideosCollection(get()) }
    factory { GetVideoCategory(get()) }
    factory { GetCategoryVideosPagedList(get(), get()) }
}
