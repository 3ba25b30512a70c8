package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.mindbodyonline.videoplayer.domain.exception.VideoDisabledException
import kotlinx.coroutines.flow.first
import app.model.SiteSelection
import studioselection.SelectedLocationFlow

/**
 * An implementation of a [SelectedLocationFlow] to get the studio that the user has
 * selected at the moment, following the video tab settings.
 */
internal class VirtualWellnessStudioSelectionServiceImpl(
  private val getSelectedLocation: GetSelectedLocation,
  private val getWapGlobalSettings: GetWapGlobalSettings
) : SelectedLocationFlow {
  /**
   * Returns the selected location's site when the video tab covers all sites,
   * or the configured site when it covers a single site.
   *
   * @throws [VideoDisabledException] when the video tab is disabled
   */
  @Throws(VideoDisabledException::class)
  override suspend fun getSelectedStudioId(): Long {
    // Only the first emitted settings are read, and later updates do not affect this call. An
    // empty flow throws NoSuchElementException.
    val videoTab = getWapGlobalSettings.transform().first().videoTab
    // This when has no else branch, so adding a SiteSelection case will not compile until it is
    // handled here.
    return when (videoTab) {
      SiteSelection.NoSites -> throw VideoDisabledException(message = "Video Tab is disabled")
      // Only the all-sites case reads the user's selected location.
      SiteSelection.AllSites -> getSelectedLocation.fetchSelectedLocation().siteId
      is SiteSelection.SingleSite -> videoTab.siteId
    }
  }
}
