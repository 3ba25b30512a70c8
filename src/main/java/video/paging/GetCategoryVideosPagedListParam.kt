/*
 * Bundles a video category, a page size, two LoadState callbacks and a coroutine scope into one
 * data class.
 */
package video.paging

import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import video.entities.VideoCategory
import kotlinx.coroutines.CoroutineScope

data class GetCategoryVideosPagedListParam(
    val category: VideoCategory,
    val pageSize: Int,
    val fetchingZeroCallback: (LoadState) -> Unit,
    val fetchingMoreCallback: (LoadState) -> Unit,
    val scope: CoroutineScope
)
