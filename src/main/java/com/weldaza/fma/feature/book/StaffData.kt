package com.weldaza.fma.feature.book

import app.model.StaffEntity

/** The staff a filter sheet lists, and those of them already selected. */
data class StaffData(
    val staffList: List<StaffEntity>,
    val selectedStaff: List<StaffEntity>,
)
