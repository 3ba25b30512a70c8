/*
 * Mutable values for one reservation cell: title, two texts and an arrow flag.
 */
package com.weldaza.fma.model.views

data class ReservationCellInfo(
    var title: String? = null,
    var text: String? = null,
    var textDescription: String? = null,
    var isShowArrow: Boolean = false
)
