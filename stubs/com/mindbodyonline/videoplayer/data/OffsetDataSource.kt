// Stand-in for the maker's video player library's paging (com.mindbodyonline.videoplayer), not served by Maven
// Central: a positional data source over pages fetched by offset and limit, reporting its loads.
package com.mindbodyonline.videoplayer.data

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import com.weldaza.fma.feature.common.widget.recyclerview.LoadState

class OffsetDataSource<T : Any>(
    private val fetch: (offset: Int, limit: Int) -> VideoPage<T>,
    private val fetchingZeroCallback: (LoadState) -> Unit,
    private val fetchingMoreCallback: (LoadState) -> Unit,
) : PositionalDataSource<T>() {

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
        fetchingZeroCallback(LoadState.Loading)
        try {
            val page = fetch(0, params.requestedLoadSize)
            callback.onResult(page.items, 0, page.total)
            fetchingZeroCallback(LoadState.Idle)
        } catch (e: Exception) {
            fetchingZeroCallback(LoadState.Error(e))
            callback.onResult(emptyList(), 0, 0)
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
        fetchingMoreCallback(LoadState.Loading)
        try {
            callback.onResult(fetch(params.startPosition, params.loadSize).items)
            fetchingMoreCallback(LoadState.Idle)
        } catch (e: Exception) {
            fetchingMoreCallback(LoadState.Error(e))
        }
    }

    /** Makes the sources a reload replaces; [current] is the one in use. */
    class Factory<T : Any>(private val create: () -> OffsetDataSource<T>) : DataSource.Factory<Int, T>() {
        var current: OffsetDataSource<T>? = null
            private set

        override fun create(): DataSource<Int, T> = create.invoke().also { current = it }
    }
}
