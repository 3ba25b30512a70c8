/*
 * Wraps the Tabs array of a subscriber tabs reply as a list of SubscriberTab.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class SubscriberTabsResponse(
    @SerializedName(TABS) val tabs: List<SubscriberTab>,
) {
    companion object {
        const val TABS = "Tabs"
    }
}
