package remotemapper

import app.dateformat.remoteBirthDateFormatter
import app.model.CheckoutEvent
import app.model.ConnectUserProfile
import com.mindbodyonline.domain.RemoteConnectUserProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.time.LocalDate

/** The Connect API's profile of [identityUserId]; what it leaves out is empty (an unknown birthday is [LocalDate.MAX]). */
fun RemoteConnectUserProfile.toUser(identityUserId: IdentityUserId): ConnectUserProfile = ConnectUserProfile(
    id = CheckoutEvent(id),
    username = username.orEmpty(),
    firstName = firstName.orEmpty(),
    lastName = lastName.orEmpty(),
    address = address.orEmpty(),
    city = city.orEmpty(),
    state = state.orEmpty(),
    zip = zip.orEmpty(),
    gender = gender.orEmpty(),
    country = country.orEmpty(),
    isMarketingOptIn = marketingOptIn,
    mobilePhone = mobilePhone.orEmpty(),
    profileImageUrl = profileImageUrl.orEmpty(),
    identityUserId = identityUserId,
    corporationNames = corporationNames.orEmpty(),
    birthday = birthday?.let { LocalDate.parse(it, remoteBirthDateFormatter) } ?: LocalDate.MAX,
)
