package com.weldaza.fma.feature.book

import app.model.StaffEntity

/**
 * No-op callback: any staff list passed in, empty or not, is discarded.
 */
internal object FilterViewStaffFilterViewClosure2 : Function1<List<StaffEntity>, Unit> {
  override fun invoke(staffSelected: List<StaffEntity>) {
    // The selected staff list is ignored.
  }
}
