// Stand-in for the Koin modules of the maker's video player library (com.mindbodyonline.videoplayer), not served
// by Maven Central: its API client over the app's client of the given qualifier, and its interactors; the player
// (ExoPlayer), the player's data source (downloads kept in a cache on the device) and where each video was left off.
package com.mindbodyonline.videoplayer.di

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.mindbodyonline.videoplayer.data.VideoApi
import com.mindbodyonline.videoplayer.domain.interactor.GetLastKnownVideoState
import com.mindbodyonline.videoplayer.domain.interactor.GetVideoDetails
import com.mindbodyonline.videoplayer.domain.interactor.UpdateLastKnownVideoState
import com.mindbodyonline.videoplayer.domain.interactor.GetCategoryVideosPagedList
import com.mindbodyonline.videoplayer.domain.interactor.GetNewVideosCollection
import com.mindbodyonline.videoplayer.domain.interactor.GetVideoCategory
import com.mindbodyonline.videoplayer.domain.interactor.GetVideoCollectionPagedList
import com.mindbodyonline.videoplayer.domain.interactor.ReloadVideoCollection
import com.mindbodyonline.videoplayer.domain.interactor.ReloadVideosInCategory
import com.weldaza.fma.core.data.remote.EnvironmentManager
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.module

@Suppress("FunctionName")
fun VideoPlayerModule(appNameRes: Int): Module = module {
    single<ExoPlayer> { ExoPlayer.Builder(androidContext()).build() }
    single {
        SimpleCache(
            File(androidContext().cacheDir, "videos"),
            LeastRecentlyUsedCacheEvictor(VIDEO_CACHE_BYTES),
            StandaloneDatabaseProvider(androidContext()),
        )
    }
    single {
        CacheDataSource.Factory()
            .setCache(get<SimpleCache>())
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().setUserAgent(androidContext().getString(appNameRes)))
    }
    single(named("video_positions")) { androidContext().getSharedPreferences("video_positions", Context.MODE_PRIVATE) }
    factory { GetLastKnownVideoState(get(named("video_positions"))) }
    factory { UpdateLastKnownVideoState(get(named("video_positions"))) }
}

private const val VIDEO_CACHE_BYTES = 100L * 1024 * 1024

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
    factory { GetVideoDetails(get()) }
}
