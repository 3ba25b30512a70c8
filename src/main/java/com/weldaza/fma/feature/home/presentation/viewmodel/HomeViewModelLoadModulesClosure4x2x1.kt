/*
 * Forwards each promo group it receives into the view model's wapPromoGroups through postValue,
 * adding nothing of its own.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.core.domain.WapPromoGroupEntity

internal class HomeViewModelLoadModulesClosure4x2x1(private val viewModel: HomeViewModel) : (WapPromoGroupEntity) -> Unit {
    override fun invoke(group: WapPromoGroupEntity) = viewModel.wapPromoGroups.postValue(group)
}
