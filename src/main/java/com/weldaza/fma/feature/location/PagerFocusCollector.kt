/*
 * Turns each emitted page index into a focus callback for the location at that index, skipped
 * while the list is empty or the pager scrolls.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import location.LocationItem
import app.model.WapLocationEntity
import kotlinx.coroutines.flow.FlowCollector

internal class PagerFocusCollector internal constructor(
  private val `$locations`: State<List<LocationItem>>,
  private val `$pagerState`: PagerState,
  private val `$onFocusLocation`: (WapLocationEntity) -> Unit
) : FlowCollector<Int> {
  suspend fun focusLocationAt(i: Int) {
    // Both states are read fresh on each emission, so an index that arrives mid-scroll is dropped,
    // not retried.
    if (!`$locations`.value.isEmpty() && !`$pagerState`.isScrollInProgress)  {
      `$onFocusLocation`(`$locations`.value[i].toEntity())
    }
  }

  override suspend fun emit(value: Int) {
    focusLocationAt(value)
  }
}
