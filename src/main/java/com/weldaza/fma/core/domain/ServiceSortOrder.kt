package com.weldaza.fma.core.domain

/** The order in which a location lists its services (site setting `services_sort_order`). */
enum class ServiceSortOrder {
    /**
     * The single order offered; services are not sorted by any other field.
     */
    ALPHABETICALLY,
}
