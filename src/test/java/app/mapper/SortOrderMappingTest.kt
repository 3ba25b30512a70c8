package app.mapper

import app.model.FindPassesRequest
import app.model.FindPaymentMethodsRequest
import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.core.domain.PaymentMethodSortOrderEntity
import com.weldaza.fma.core.domain.SubscriberTabSortOrderEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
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
        assertEquals(listOf("expiration_date" to false, "is_active" to true), param.sortOrder)
    }

    @Test
    fun sortOrdersNameTheirCacheColumns() {
        val paymentMethods = FindPaymentMethodsRequest(
            siteId = 12,
            sortOrder = listOf(PaymentMethodSortOrderEntity.TYPE to true, PaymentMethodSortOrderEntity.STUDIO_NAME to false),
        ).toRequest()
        assertEquals(12, paymentMethods.siteId)
        assertEquals(listOf("type" to true, "site_name" to false), paymentMethods.sortOrder)

        assertEquals("consumer_mode_name" to true, SubscriberTabSortOrderEntity.NAME.toSortPair(true))
        assertEquals("tab_id" to false, SubscriberTabSortOrderEntity.ID.toSortPair(false))
    }
}
