/*
 * Copies a cached social link's label and URL into a WapSocialLink.
 */
package app.mapper3

import app.cache.CachedWapSocialLink
import app.model.WapSocialLink

fun CachedWapSocialLink.toSocialLink(): WapSocialLink = WapSocialLink(
    label = label,
    url = url,
)
