/*
 * Checks that request objects become cache queries whose sort orders name database columns, each
 * paired with its direction flag and kept in the given order. It also checks that a location's
 * services_sort_order setting picks the package order.
 */
package app.mapper

import app.mapper2.toSortOrder
import app.model.FindPassesRequest
import app.model.FindPaymentMethodsRequest
import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.core.domain.PaymentMethodSortOrderEntity
import com.weldaza.fma.core.domain.SubscriberTabSortOrderEntity
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.GymSettings
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import com.weldaza.fma.model.enums.CatalogFeedItemPackageSortOrder
import org.junit.Assert.assertEquals
import org.junit.Test

class SortOrderMappingTest {

    @Test
    fun passesRequestBecomesCacheQueryWithColumnsAndDirections() {
        val param = FindPassesRequest(
            userId = "user-7".fromString(),
            isActive = false,
            page = 2,
            pageSize = 25,
            sortOrder = listOf(PassesSortOrderEntity.EXPIRATION_DATE to false, PassesSortOrderEntity.STATUS to true),
        ).toRequest()

        assertEquals("user-7", param.userId)
        assertEquals(false, param.isActive)
        assertEquals(2 to 25, param.page to param.pageSize)
        // EXPIRATION_DATE maps to "expiration_date" and STATUS maps to "is_active"; the booleans
        // pass through unchanged and the list order is kept.
        assertEquals(listOf("expiration_date" to false, "is_active" to true), param.sortOrder)
    }

    @Test
    fun sortOrdersNameTheirCacheColumns() {
        val paymentMethods = FindPaymentMethodsRequest(
            siteId = 12,
            sortOrder = listOf(PaymentMethodSortOrderEntity.TYPE to true, PaymentMethodSortOrderEntity.STUDIO_NAME to false),
        ).toRequest()
        assertEquals(12, paymentMethods.siteId)
        // On the payment methods query, the studio name is the "site_name" column.
        assertEquals(listOf("type" to true, "site_name" to false), paymentMethods.sortOrder)

        // toSortPair pairs the column name with whatever direction it is given.
        assertEquals("consumer_mode_name" to true, SubscriberTabSortOrderEntity.NAME.toSortPair(true))
        assertEquals("tab_id" to false, SubscriberTabSortOrderEntity.ID.toSortPair(false))
    }

    @Test
    fun locationSettingPicksTheStoresPackageOrder() {
        // Builds the settings JSON with a fixed self_check_in_radius and appends the setting,
        // which carries its own leading comma; an empty setting leaves services_sort_order absent.
        fun orderFor(setting: String) =
            Gson().fromJson("{\"self_check_in_radius\":100$setting}", GymSettings::class.java).toSortOrder()

        // Each of the two known values tested maps to the constant of the same name.
        assertEquals(CatalogFeedItemPackageSortOrder.ALPHABETICALLY, orderFor(",\"services_sort_order\":\"alphabetically\""))
        assertEquals(CatalogFeedItemPackageSortOrder.PRICE_DESC, orderFor(",\"services_sort_order\":\"price_desc\""))
        // Unknown or missing: cheapest first
        assertEquals(CatalogFeedItemPackageSortOrder.PRICE_ASC, orderFor(",\"services_sort_order\":\"newest\""))
        assertEquals(CatalogFeedItemPackageSortOrder.PRICE_ASC, orderFor(""))
    }
}
