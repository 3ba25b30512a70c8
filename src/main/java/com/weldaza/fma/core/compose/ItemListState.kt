/*
 * Holds two staff lists; clearSelection empties only otherItems, while reset empties both.
 */
package com.weldaza.fma.core.compose

import app.model.StaffEntity

class ItemListState : BaseViewModel() {
    var items: List<StaffEntity> = emptyList()
    var otherItems: List<StaffEntity> = emptyList()

    fun clearSelection() {
        otherItems = emptyList()
    }

    fun reset() {
        items = emptyList()
        otherItems = emptyList()
    }
}
