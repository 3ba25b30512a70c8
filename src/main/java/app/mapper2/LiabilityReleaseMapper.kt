/*
 * Derives waiver settings from a LiabilityRelease. The waiver is enabled only when its text is not
 * blank.
 */
package app.mapper2

import app.model.LiabilityWaiverEntity
import com.mindbodyonline.domain.LiabilityRelease

fun LiabilityRelease.toLiabilityRelease() = LiabilityWaiverEntity(
    enabled = !text.isNullOrBlank(),
    required = isRequireInConsumerMode,
    text = text.orEmpty()
)
