package app.mapper3

import com.weldaza.fma.core.data.cache.entities.CachedGenderOption
import usecase.GenderOption

internal fun CachedGenderOption.toLocation(): GenderOption {
    return GenderOption(
        id = optionId,
        siteId = siteId,
        name = genderOptionName,
        isActive = isActive,
        isSystem = isSystem
    )
}
