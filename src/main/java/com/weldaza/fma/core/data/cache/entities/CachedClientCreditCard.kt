/*
 * Room entity caching one client's card details per site, all as nullable strings: card type, last
 * four digits, holder name, expiry month and year, and billing address.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key is the client_id and site_id pair, so a client has at most one cached card per site, and
 * a second card for that pair would share its key.
 */
@Entity(primaryKeys = ["client_id", "site_id"], tableName = "client_credit_card")
data class CachedClientCreditCard(
    @ColumnInfo(name = "site_id")
    val siteId: String,
    @ColumnInfo(name = "client_id")
    val clientId: String,
    @ColumnInfo(name = "card_type")
    val cardType: String?,
    @ColumnInfo(name = "last_four")
    val lastFour: String?,
    @ColumnInfo(name = "card_holder")
    val cardHolder: String?,
    @ColumnInfo(name = "exp_month")
    val expMonth: String?,
    @ColumnInfo(name = "exp_year")
    val expYear: String?,
    @ColumnInfo(name = "billing_address")
    val address: String?,
    @ColumnInfo(name = "billing_city")
    val city: String?,
    @ColumnInfo(name = "billing_state")
    val state: String?,
    @ColumnInfo(name = "billing_postal_code")
    val postalCode: String?
) : CachedEntity() {
    companion object
}
