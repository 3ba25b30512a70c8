package app.mapper2

import app.model.LiabilityWaiverEntity
import com.mindbodyonline.domain.LiabilityRelease

fun LiabilityRelease.toLiabilityRelease() = LiabilityWaiverEntity(
    enabled = isRequireInConsumerMode,
    required = !text.isNullOrBlank(),
    text = text.orEmpty()
)
