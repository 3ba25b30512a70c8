package com.weldaza.fma.model

/** One promo of a studio's promo group: its [title], image ([url]), optional [link] and place ([number]) in the group. */
data class Promo(
    val title: String,
    val url: String,
    val link: String,
    val number: Int,
)
