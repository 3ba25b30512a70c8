package cachemapper

import app.model.CheckoutEvent
import app.model.ConnectUserProfile
import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** The stored profile as the app uses it. */
fun CachedConnectUserProfile.toUser(): ConnectUserProfile = ConnectUserProfile(
    id = CheckoutEvent(id),
    username = username,
    firstName = firstName,
    lastName = lastName,
    address = address,
    city = city,
    state = state,
    zip = zip,
    gender = gender,
    country = country,
    isMarketingOptIn = marketingOptIn,
    mobilePhone = mobilePhone,
    profileImageUrl = profileImageUrl,
    identityUserId = IdentityUserId(identityUserId),
    corporationNames = corporationNames,
    birthday = birthDate,
)

/** The profile as it is stored. */
fun ConnectUserProfile.toCachedUser(): CachedConnectUserProfile = CachedConnectUserProfile(
    id = id.id,
    username = username,
    firstName = firstName,
    lastName = lastName,
    address = address,
    city = city,
    state = state,
    zip = zip,
    gender = gender,
    country = country,
    marketingOptIn = isMarketingOptIn,
    mobilePhone = mobilePhone,
    profileImageUrl = profileImageUrl,
    identityUserId = identityUserId.value,
    corporationNames = corporationNames,
    birthDate = birthday,
)
