package app.label

import android.content.Context
import com.weldaza.bsma.R
import com.weldaza.fma.core.data.remote.model.AutopaysLabel

/**
 * Map an [AutopaysLabel] to a readable string.
 */
fun AutopaysLabel.presentAutopaysLabel(context: Context): String = when (this) {
    is AutopaysLabel.Autopays -> context.getString(R.string.autopays)
    is AutopaysLabel.Memberships -> context.getString(R.string.memberships)
    is AutopaysLabel.Contracts -> context.getString(R.string.contracts)
    is AutopaysLabel.VIPs -> context.getString(R.string.vips)
    is AutopaysLabel.Custom -> title
}
