/*
 * Builds a renewal toggle whose buy flag is true only when enableBuy is true; null settings give
 * false.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.WapLocationSettingsEntity
import com.weldaza.fma.feature.profile.presentation.RenewalToggle

fun WapLocationSettingsEntity?.toRenewalToggle(): RenewalToggle =
    RenewalToggle(enableBuy = this?.enableBuy == true)
