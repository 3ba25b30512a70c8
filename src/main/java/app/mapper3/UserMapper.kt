package app.mapper3

import account.UserId
import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import app.model.ConnectUserProfile

internal fun CachedConnectUserProfile.toUser(): ConnectUserProfile {
    return ConnectUserProfile(
        id = UserId.fromUserId(userId),
        username=username,
        firstName=firstName,
        lastName = lastName,
        address = address,
        city = city,
        state = state,
        zip = zip,
        gender = gender,
        country=country,
        emailOptIn= marketingOptIn,
        mobilePhone = mobilePhone,
        profileImageUrl=profileImageUrl,
        identityUserId = IdentityUserId.fromString(identityUserId),
        corporationNames = corporationNames,
        birthDate = birthDate,
    )
}
