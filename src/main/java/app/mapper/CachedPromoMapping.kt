/*
 * Copies each cached promo's title, url, link and number into a Promo, keeping list order.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedPromo
import com.weldaza.fma.model.Promo

fun List<CachedPromo>.toPromos(): List<Promo> =
    map { Promo(title = it.title, url = it.url, link = it.link, number = it.number) }
