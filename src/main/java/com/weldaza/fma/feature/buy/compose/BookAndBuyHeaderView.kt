package com.weldaza.fma.feature.buy.compose

import androidx.compose.runtime.Composable
import header.ItemHeader

/** The services screen's header: the class, appointment or enrollment being paid for, and when and with whom. */
@Composable
fun BookAndBuyHeaderView(header: ItemHeader) {
    // The title is the main line and the subtitle the line under it.
    CatalogHeaderListItemView(header = header.title, subHeader = header.subtitle)
}
