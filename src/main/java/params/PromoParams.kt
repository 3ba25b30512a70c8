package params

/** The promo group whose promos are asked for. */
data class PromoParams(val groupId: String)
