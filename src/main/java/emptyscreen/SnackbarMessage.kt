package emptyscreen

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldaza.bsma.R

/** What the empty screen shows: its header, icon, sub-header and action label, and whether it offers a refresh. */
data class SnackbarMessage(
    @StringRes val header: Int,
    @DrawableRes val icon: Int = R.drawable.ic_error,
    @StringRes val subHeader: Int = R.string.empty_message,
    @StringRes val actionLabel: Int = R.string.empty_message,
    val showRefreshButton: Boolean = false,
)
