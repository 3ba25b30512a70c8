/*
 * Converts a cached Connect user profile into ConnectUserProfile, copying most fields directly.
 * The id is wrapped by CheckoutEvent.of, and identityUserId is parsed by the imported fromString
 * extension. marketingOptIn and birthDate are renamed to isMarketingOptIn and birthday.
 */
package app.mapper3

import app.model.CheckoutEvent
import com.weldaza.fma.core.data.cache.entities.CachedConnectUserProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import app.model.ConnectUserProfile

internal fun CachedConnectUserProfile.toUser(): ConnectUserProfile {
    return ConnectUserProfile(
        id = CheckoutEvent.of(id),
        username=username,
        firstName=firstName,
        lastName = lastName,
        address = address,
        city = city,
        state = state,
        zip = zip,
        gender = gender,
        country=country,
        isMarketingOptIn= marketingOptIn,
        mobilePhone = mobilePhone,
        profileImageUrl=profileImageUrl,
        identityUserId = identityUserId.fromString(),
        corporationNames = corporationNames,
        birthday = birthDate,
    )
}
