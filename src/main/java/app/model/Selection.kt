/*
 * Three stateless outcomes of a selection, each a parcelable singleton through @Parcelize.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Selection : Parcelable {
    @Parcelize
    object NoneSelected : Selection()
    @Parcelize
    object Dismissed : Selection()
    @Parcelize
    object Confirmed : Selection()
}
