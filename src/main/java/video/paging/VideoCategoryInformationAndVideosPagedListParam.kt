/*
 * Bundles a category id, a page size, a coroutine scope and two LoadState callbacks for initial
 * and further loading.
 */
package video.paging

import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import kotlinx.coroutines.CoroutineScope

data class VideoCategoryInformationAndVideosPagedListParam(
    val categoryId: String,
    val pageSize: Int,
    val initialLoadingStateCallback: (LoadState) -> Unit,
    val moreLoadingStateCallback: (LoadState) -> Unit,
    val scope: CoroutineScope
)
