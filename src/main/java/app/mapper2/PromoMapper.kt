/*
 * Converts each PromoEntity into a Promo, using an empty string or zero when the nested promo or
 * one of its fields is null.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.PromoEntity
import com.weldaza.fma.model.Promo

internal fun PromoEntity.toDomain(): Promo {
    return Promo(
        title = promo?.title ?: "",
        url = promo?.fullUrl ?: "",
        link = promo?.link ?: "",
        number = promo?.number ?: 0
    )
}

internal fun List<PromoEntity>.toDomainList(): List<Promo> {
    return map { it.toDomain() }
}
