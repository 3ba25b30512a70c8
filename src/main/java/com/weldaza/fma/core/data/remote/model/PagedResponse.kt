package com.weldaza.fma.core.data.remote.model

/** A page of a REST list; the app reads none of its fields yet. */
class PagedResponse<T>
