/*
 * Fetches Promo items for a group and a gym, both passed as String.
 */
package app.repository

import com.weldaza.fma.model.Promo

interface PromoRepository {
    suspend fun getPromos(
        groupId: String,
        gymId: String,
        source: DataSource? = null
    ): List<Promo>
}
