/*
 * Maps a social link to a cache row for the given gym.
 */
package app.mapper3

import app.cache.CachedWapSocialLink
import app.model.WapSocialLink

fun WapSocialLink.toGymEntity(gymId: Int) = CachedWapSocialLink(
    id = 0,
    gymId = gymId,
    label = label,
    url = url
)
