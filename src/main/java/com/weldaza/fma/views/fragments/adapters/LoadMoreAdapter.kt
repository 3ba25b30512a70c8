package com.weldaza.fma.views.fragments.adapters

/**
 * A list adapter that can show a row for the next page being loaded at the end of its items
 * (`BaseListFragment.updateLoadingIndicator`).
 */
interface LoadMoreAdapter {
    /**
     * true shows the loading row after the items; false removes it.
     */
    fun setLoadingMore(loadingMore: Boolean)
}
