// Stand-in for the maker's POS sales API catalog models (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.pos.catalog

import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Calendar

/** An item of a business's sales catalog (pass, membership, product) and the kind of service it sells. */
class CatalogItem(
    val name: String? = null,
    val id: String = "",
    @SerializedName("price") val salePrice: BigDecimal = BigDecimal.ZERO,
    val sessionCount: Int = 1,
    val serviceCategoryType: String? = null,
)

/** A catalog entry that holds either a catalog item or a package. */
class CatalogItemOrPackageContainer(
    val item: CatalogItem? = null,
    val `package`: CatalogPackage? = null,
)

/** A page of a catalog feed: the entries from [skip] on; a feed still being built answers "Pending". */
class CatalogFeedResponse(
    var catalogFeedId: String? = null,
    val skip: Int = 0,
    val status: String? = null,
    val items: List<CatalogItemOrPackageContainer>? = null,
) {
    var expirationDate: Calendar? = null
        private set

    fun requestPending(): Boolean = status == "Pending"

    /** The feed expires [expiresIn] seconds from now, less [marginSeconds]. */
    fun setExpirationTime(expiresIn: Int, marginSeconds: Int) {
        expirationDate = Calendar.getInstance().apply { add(Calendar.SECOND, expiresIn - marginSeconds) }
    }
}

/** What an appointment's catalog feed searches for: its time, staff, location and session type. */
class AppointmentSearchDefinition {
    var start: String? = null
    var end: String? = null
    var staffId: Int? = null
    var locationId: Int? = null
    var sessionTypeId: Int? = null
}
