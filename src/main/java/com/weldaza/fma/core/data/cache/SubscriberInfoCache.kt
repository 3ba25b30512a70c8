/*
 * Holds one subscriber info in memory for a single site, returning it only for that site and for
 * less than a day after it was stored.
 */
package com.weldaza.fma.core.data.cache

import app.model.ConsumerIdentityFlag
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class SubscriberInfoCache {
    private var savedAtMillis: Long = 0
    private var subscriberInfo: ConsumerIdentityFlag? = null
    private var siteId: String = ""

    fun clear() {
        subscriberInfo = null
    }

    fun getSubscriberInfo(siteId: String): ConsumerIdentityFlag? {
        if (siteId != this.siteId) {
            clear()
        }

        // abs also expires entries when the clock moves backwards; stored at 0 and read at
        // 86_400_000 ms gives null.
        return subscriberInfo.takeIf { TimeUnit.DAYS.toMillis(1) > abs(savedAtMillis - System.currentTimeMillis()) }
    }

    fun store(siteId: String, subscriberInfo: ConsumerIdentityFlag) {
        savedAtMillis = System.currentTimeMillis()
        this.siteId = siteId
        this.subscriberInfo = subscriberInfo
    }
}
