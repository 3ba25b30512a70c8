package com.weldaza.fma.feature.buy

import com.weldaza.fma.core.di.FeatureFlags

/** Whether a purchase may be paid with iDEAL (the feature flag the alternate payments are checked with). */
class PurchaseProvider(private val featureFlags: FeatureFlags = FeatureFlags()) : (Unit) -> Boolean {
    /**
     * A function of Unit, so it can be passed wherever a (Unit) -> Boolean check is expected.
     */
    override fun invoke(unit: Unit): Boolean = featureFlags.idealPaymentEnabled().isActive()
}
