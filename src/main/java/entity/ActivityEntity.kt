package entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The activity a performance-metrics screen shows for a visit, handed to it in its arguments. */
@Parcelize
class ActivityEntity : Parcelable
