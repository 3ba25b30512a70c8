package app.mapper2

import app.model.LiabilityWaiverEntity
import com.mindbodyonline.domain.LiabilityRelease

fun LiabilityRelease.toLiabilityRelease() = LiabilityWaiverEntity(
    isRequireInConsumerMode = isRequireInConsumerMode,
    requiresLiabilityRelease = !text.isNullOrBlank(),
    text = text.orEmpty()
)
