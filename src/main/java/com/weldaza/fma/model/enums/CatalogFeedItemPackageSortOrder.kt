package com.weldaza.fma.model.enums

import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import java.math.BigDecimal

/**
 * The order in which a location's store lists its packages (its `services_sort_order` setting); [DEALS_FIRST] puts
 * the packages (deals of several items) before single items, each in the order of the comparator it is given.
 */
enum class CatalogFeedItemPackageSortOrder {
    ALPHABETICALLY,
    PRICE_DESC,
    PRICE_ASC,
    DEALS_FIRST;

    /** This order of catalog entries (the deals first, then by price ascending, for [DEALS_FIRST]). */
    fun getComparator(): Comparator<CatalogItemOrPackageContainer> = when (this) {
        // Lowercased so the alphabetical order ignores case.
        ALPHABETICALLY -> compareBy { it.name().lowercase() }
        PRICE_DESC -> compareByDescending { it.price() }
        PRICE_ASC -> compareBy { it.price() }
        // Deals first, then each group by price ascending: a package at 20 and items at 5 and 10
        // give 20, 5, 10.
        DEALS_FIRST -> getComparator(PRICE_ASC.getComparator())
    }

    /** The deals first, then [then] among the deals and among the single items. */
    fun getComparator(then: Comparator<CatalogItemOrPackageContainer>): Comparator<CatalogItemOrPackageContainer> =
        compareBy<CatalogItemOrPackageContainer> { it.`package` == null }.then(then)

    /**
     * An item's name wins over its package's; an entry with neither sorts as the empty string.
     */
    private fun CatalogItemOrPackageContainer.name(): String = item?.name ?: `package`?.name.orEmpty()

    /**
     * An entry with no price counts as zero, so it sorts first ascending and last descending.
     */
    private fun CatalogItemOrPackageContainer.price(): BigDecimal = item?.salePrice ?: `package`?.price ?: BigDecimal.ZERO
}
