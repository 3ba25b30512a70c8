/*
 * Builds a LiveData that first fetches the category, then emits one result for each paged list
 * built for it. If the fetch fails, a single failure is emitted and the builder ends. Otherwise
 * the category, page size, both loading callbacks and the caller's scope go to the category
 * paging, whose lists are then forwarded.
 */
package com.weldaza.fma.feature.video.domain.interactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.mindbodyonline.videoplayer.domain.interactor.GetCategoryVideosPagedList
import com.mindbodyonline.videoplayer.domain.interactor.GetVideoCategory
import com.weldaza.fma.core.functional.Result2 as Result
import kotlinx.coroutines.CancellationException
import video.model.CategoryWithPagedVideosList
import video.paging.GetCategoryVideosPagedListParam
import video.paging.VideoCategoryInformationAndVideosPagedListParam

/** A video category with its videos, paged; an error when the category can't be had. */
class GetCategoryInformationAndVideosPagedList(
    private val getVideoCategory: GetVideoCategory,
    private val getCategoryVideosPagedList: GetCategoryVideosPagedList,
) {
    operator fun invoke(param: VideoCategoryInformationAndVideosPagedListParam): LiveData<Result<CategoryWithPagedVideosList>> =
        liveData {
            // Any failure except cancellation becomes a failure result.
            val category = try {
                getVideoCategory(param.categoryId)
            } catch (e: CancellationException) {
                // Rethrown so the liveData block can be cancelled when it loses its observers.
                throw e
            } catch (e: Exception) {
                emit(Result.failure(e))
                // Ends the block, so no paged list is built for a missing category.
                return@liveData
            }
            val videos = getCategoryVideosPagedList(
                GetCategoryVideosPagedListParam(
                    category,
                    param.pageSize,
                    param.initialLoadingStateCallback,
                    param.moreLoadingStateCallback,
                    param.scope,
                )
            )
            // emitSource keeps forwarding each new PagedList, wrapped with the same category
            // fetched once.
            emitSource(videos.map { Result.success(CategoryWithPagedVideosList(category, it)) })
        }
}
