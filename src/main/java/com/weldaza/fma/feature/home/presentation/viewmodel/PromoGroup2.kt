package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.model.Promo

/** A "What's hot" promo group with its promos. */
data class PromoGroup2(
    val id: Long,
    val title: String,
    val promos: List<Promo>,
)
