package visits

import com.weldaza.fma.feature.profile.presentation.VisitDirectionState

/** Whether this is the visit a deep link names by its [objectId] (the site visit id). */
fun VisitDirectionState.matchesObjectId(objectId: Long): Boolean =
    this is VisitDirectionState.Available && entity.siteVisitId == objectId
