package com.weldaza.fma.core.data.remote.model

/** A page of a REST list: its results and the count of all results. */
class PagedResponse<T>(val results: List<T>, val resultCount: Int)
