package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.ViewModel

/** One promo group's thumbnail on the home tab's "What's hot" card: its title, its first promo's image. */
class WhatsHotThumbnailViewModel(
    private val promoGroup: PromoGroup2,
    private val onSelected: () -> Unit,
) : ViewModel() {
    val title: String get() = promoGroup.title

    /**
     * The promo with the lowest number supplies the image. A group with no promos gives null, so
     * the thumbnail has no image.
     */
    val imageUrl: String? get() = promoGroup.promos.minByOrNull { it.number }?.url

    fun onThumbnailClicked() = onSelected()
}
