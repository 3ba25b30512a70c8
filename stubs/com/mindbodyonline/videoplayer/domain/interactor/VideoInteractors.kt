// Stand-in for the maker's video player library's interactors (com.mindbodyonline.videoplayer), not served by Maven
// Central: the video tab's paged categories and newest videos, a category and its paged videos, and their reloads,
// over the library's API client.
package com.mindbodyonline.videoplayer.domain.interactor

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.video.VideoCategory2
import com.mindbodyonline.videoplayer.data.OffsetDataSource
import com.mindbodyonline.videoplayer.data.VideoApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.entities.Video
import video.entities.VideoCategory
import video.paging.GetCategoryVideosPagedListParam
import video.paging.GetVideoCollectionPagedListParam
import java.util.concurrent.Executors

private const val CATEGORIES_PAGE_SIZE = 10
private const val NEW_VIDEOS_COUNT = 10

private val fetchExecutor = Executors.newSingleThreadExecutor()

/** The studio's video categories, each with its first videos, paged. */
class GetVideoCollectionPagedList(private val videoApi: VideoApi, private val reloadVideoCollection: ReloadVideoCollection) {
    operator fun invoke(param: GetVideoCollectionPagedListParam): LiveData<PagedList<VideoCategory2>> {
        val factory = OffsetDataSource.Factory {
            OffsetDataSource(videoApi::getCategories, param.fetchingZeroCallback, param.fetchingMoreCallback)
        }
        reloadVideoCollection.factory = factory
        return LivePagedListBuilder(factory, CATEGORIES_PAGE_SIZE).setFetchExecutor(fetchExecutor).build()
    }
}

/** Loads the video categories again (the source in use is invalidated, so a new one loads). */
class ReloadVideoCollection {
    internal var factory: OffsetDataSource.Factory<VideoCategory2>? = null

    operator fun invoke() {
        factory?.current?.invalidate()
    }
}

/** The studio's newest videos. */
class GetNewVideosCollection(private val videoApi: VideoApi) {
    suspend operator fun invoke(): List<Video> = withContext(Dispatchers.IO) { videoApi.getNewVideos(NEW_VIDEOS_COUNT) }
}

/** One video category. */
class GetVideoCategory(private val videoApi: VideoApi) {
    suspend operator fun invoke(categoryId: String): VideoCategory = withContext(Dispatchers.IO) { videoApi.getCategory(categoryId) }
}

/** A category's videos, paged. */
class GetCategoryVideosPagedList(private val videoApi: VideoApi, private val reloadVideosInCategory: ReloadVideosInCategory) {
    operator fun invoke(param: GetCategoryVideosPagedListParam): LiveData<PagedList<Video>> {
        val factory = OffsetDataSource.Factory {
            OffsetDataSource(
                { offset, limit -> videoApi.getCategoryVideos(param.category.id, offset, limit) },
                param.fetchingZeroCallback,
                param.fetchingMoreCallback,
            )
        }
        reloadVideosInCategory.factory = factory
        val config = PagedList.Config.Builder().setPageSize(param.pageSize).setInitialLoadSizeHint(param.pageSize)
            .setEnablePlaceholders(false).build()
        return LivePagedListBuilder(factory, config).setFetchExecutor(fetchExecutor).build()
    }
}

/** Loads a category's videos again. */
class ReloadVideosInCategory {
    internal var factory: OffsetDataSource.Factory<Video>? = null

    operator fun invoke() {
        factory?.current?.invalidate()
    }
}
