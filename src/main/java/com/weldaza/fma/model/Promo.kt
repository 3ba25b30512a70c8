package com.weldaza.fma.model

/** One promo of a studio's promo group: its [title], image ([fullUrl]), optional [link] and place ([number]) in the group. */
data class Promo(
    val title: String,
    val fullUrl: String,
    val link: String,
    val number: Int,
)
