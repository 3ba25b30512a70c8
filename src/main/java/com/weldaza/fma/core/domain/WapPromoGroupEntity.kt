package com.weldaza.fma.core.domain

import java.io.Serializable

/**
 * Data Class for Promo Groups
 *
 * @property id The id of the promo group
 * @property name The name of the promo group
 * @property sortOrder The sort order to display the group
 */
data class WapPromoGroupEntity(val id: Long, val name: String, val sortOrder: Int) :
    Serializable
