/*
 * Describes one subscriber tab parsed by Gson: its id, name, sort order, three flags for
 * reservation, enrollment and appointment, and optional group ids and tab data. The JSON keys are
 * private constants in the companion, so renaming a property leaves parsing unchanged.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class SubscriberTab(
    @SerializedName(TAB_ID) val tabId: Int,
    @SerializedName(CONSUMER_MODE_NAME) val name: String,
    @SerializedName(SORT_ORDER) val sortOrder: Int,
    @SerializedName(IS_RESERVATION) val isReservation: Boolean,
    @SerializedName(IS_ENROLLMENT) val isEnrollment: Boolean,
    @SerializedName(IS_APPOINTMENT) val isAppointment: Boolean,
    @SerializedName(TYPE_GROUP_IDS) val groupIds: List<Int>?,
    @SerializedName(TAB_DATA) val tabData: String?,
) {
    companion object {
        /**
         * Gson matches these key strings exactly, capitals included.
         */
        private const val TAB_ID = "TabId"
        private const val CONSUMER_MODE_NAME = "ConsumerModeName"
        private const val SORT_ORDER = "SortOrder"
        private const val IS_RESERVATION = "IsReservation"
        private const val IS_ENROLLMENT = "IsEnrollment"
        private const val IS_APPOINTMENT = "IsAppointment"
        private const val TYPE_GROUP_IDS = "TypeGroupIds"
        private const val TAB_DATA = "TabData"
    }
}
