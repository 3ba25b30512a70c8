/*
 * Builds the navigation actions that leave the book tab's schedules. Each private data class pairs
 * an action id with a Bundle that its arguments getter rebuilds on every read. Only the
 * companion's functions create them, so callers see plain NavDirections.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.bsma.R
import com.weldaza.fma.model.ClassSchedule

/** Where the book tab's schedules go: an enrollment's detail, and a class's (or a single-day enrollment's) detail. */
public class BookDirections private constructor() {
  /**
   * Opens a schedule's detail. The schedule is stored as a Serializable and autoSignUp as a
   * boolean flag.
   */
  private data class ToClassSchedule(
    public val classSchedule: ClassSchedule,
    public val autoSignUp: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.toClassSchedule

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putSerializable("classSchedule", this.classSchedule)
        result.putBoolean("autoSignUp", this.autoSignUp)
        return result
      }
  }

  /**
   * Opens a class instance's detail by its instance and site ids. A null region is stored as a
   * null string entry.
   */
  private data class ToClassTypeDetails(
    public val classInstanceId: Long,
    public val siteId: Long,
    public val region: String?,
    public val isEnrollment: Boolean,
    public val isModal: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.toClassTypeDetails

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("classInstanceId", this.classInstanceId)
        result.putLong("siteId", this.siteId)
        result.putString("region", this.region)
        result.putBoolean("isEnrollment", this.isEnrollment)
        result.putBoolean("isModal", this.isModal)
        return result
      }
  }

  /**
   * The only way to build these directions, since the outer class's constructor is private.
   */
  public companion object {
    public fun toClassSchedule(classSchedule: ClassSchedule, autoSignUp: Boolean): NavDirections =
        ToClassSchedule(classSchedule, autoSignUp)

    public fun toClassTypeDetails(
      classInstanceId: Long,
      siteId: Long,
      region: String?,
      isEnrollment: Boolean,
      isModal: Boolean,
    ): NavDirections = ToClassTypeDetails(classInstanceId, siteId, region, isEnrollment, isModal)
  }
}
