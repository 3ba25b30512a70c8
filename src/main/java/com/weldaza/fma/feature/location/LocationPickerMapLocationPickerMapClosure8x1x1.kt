package com.weldaza.fma.feature.location

import androidx.compose.foundation.pager.PagerState

/** The page the map's location pager shows. */
internal class LocationPickerMapLocationPickerMapClosure8x1x1(private val pagerState: PagerState) : () -> Int {
    /**
     * The page is read on every call, so this gives the pager's page at call time rather than when
     * the object was built.
     */
    override fun invoke(): Int = pagerState.currentPage
}
