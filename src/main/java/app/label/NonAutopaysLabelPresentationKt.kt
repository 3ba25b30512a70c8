package app.label

import android.content.Context
import com.weldaza.bsma.R
import com.weldaza.fma.core.data.remote.model.NonAutopaysLabel

/**
 * Map a [NonAutopaysLabel] to a readable string.
 */
fun NonAutopaysLabel.presentNonAutopaysLabel(context: Context): String = when (this) {
    is NonAutopaysLabel.PricingOptions -> context.getString(R.string.pricing_options)
    is NonAutopaysLabel.Packages -> context.getString(R.string.packages)
    is NonAutopaysLabel.ClassPacks -> context.getString(R.string.class_packs)
    is NonAutopaysLabel.Services -> context.getString(R.string.services)
    is NonAutopaysLabel.Custom -> title
}
