package com.weldaza.fma.core.domain

/** The fields a list of locations can be sorted by. */
enum class WapLocationSortOrderEntity {
    NAME,
    CITY,
    STATE,
    COUNTRY,
}
