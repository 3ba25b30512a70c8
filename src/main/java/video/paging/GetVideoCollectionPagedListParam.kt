/*
 * Carries a coroutine scope and two LoadState callbacks, fetchingZeroCallback and
 * fetchingMoreCallback.
 */
package video.paging

import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import kotlinx.coroutines.CoroutineScope

data class GetVideoCollectionPagedListParam(
    val coroutineScope: CoroutineScope,
    val fetchingZeroCallback: (LoadState) -> Unit,
    val fetchingMoreCallback: (LoadState) -> Unit
)
