/*
 * Builds the navigation action from the bookable-items screen to the appointment detail screen.
 * The public companion factory is the only way to get one, because the outer class cannot be
 * constructed. The factory wraps its five values in a private data class, which reports the fixed
 * action id and packs each value into a Bundle under its own string key.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.bsma.R
import com.weldaza.fma.model.ScheduleItem
import java.io.Serializable

public class AppointmentBookableItemsDirections private constructor() {
  private data class ActionAppointmentBookableItemsFragmentToAppointmentDetailFragment(
    public val appointmentVisitId: Long,
    public val siteId: Long,
    public val region: String?,
    public val scheduleItem: ScheduleItem?,
    public val isModal: Boolean,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_appointmentBookableItemsFragment_to_appointmentDetailFragment

    /**
     * The Bundle is built anew on each read from the current property values.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("appointmentVisitId", this.appointmentVisitId)
        result.putLong("siteId", this.siteId)
        // The key is chosen by ScheduleItem's type: Parcelable wins if it implements it, otherwise
        // Serializable is used. If it is neither, no scheduleItem entry is written. A null
        // scheduleItem is still written, as a null value.
        if (Parcelable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
          result.putParcelable("scheduleItem", this.scheduleItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
          result.putSerializable("scheduleItem", this.scheduleItem as Serializable?)
        }
        result.putBoolean("isModal", this.isModal)
        result.putString("region", this.region)
        return result
      }
  }

  public companion object {
    public fun toAppointmentDetail(
      appointmentVisitId: Long,
      siteId: Long,
      region: String?,
      scheduleItem: ScheduleItem?,
      isModal: Boolean,
    ): NavDirections = ActionAppointmentBookableItemsFragmentToAppointmentDetailFragment(appointmentVisitId, siteId, region,
        scheduleItem, isModal)
  }
}
