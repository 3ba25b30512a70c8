package com.weldaza.fma.model.enums

/** The order in which a location's store lists its packages (its `services_sort_order` setting). */
enum class CatalogFeedItemPackageSortOrder {
    ALPHABETICALLY,
    PRICE_DESC,
    PRICE_ASC,
}
