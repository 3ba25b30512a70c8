/*
 * Supplies the MixpanelAPI for the project token stored in string resources; the logger invokes it
 * on every Mixpanel call.
 */
package com.weldaza.fma.core.feature.analytics.mixpanel

import android.content.Context
import com.weldaza.bsma.R
import com.mixpanel.android.mpmetrics.MixpanelAPI
import app.model.Transformer

class MixpanelProvider(private val context: Context) : Transformer<Unit, MixpanelAPI> {
    override fun invoke(param: Unit?): MixpanelAPI {
        return MixpanelAPI.getInstance(context, context.getString(R.string.mixpanel_application_token), true)
    }
}
