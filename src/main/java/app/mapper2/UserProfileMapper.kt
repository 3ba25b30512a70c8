/*
 * Converts a remote Connect user profile into a ConnectUserProfile, attaching the identity user id
 * that the caller supplies. Null strings become empty strings. A separate helper turns blank
 * strings into null.
 */
package app.mapper2

import app.model.CheckoutEvent
import app.dateformat.DateFormats
import app.model.ConnectUserProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.common.text.toLocalDate
import com.mindbodyonline.domain.RemoteConnectUserProfile
import java.time.LocalDate

/**
 * The id is wrapped through CheckoutEvent.of, and a null corporationNames becomes an empty list.
 */
internal fun RemoteConnectUserProfile.toUser(identityUserId: IdentityUserId): ConnectUserProfile {
    return ConnectUserProfile(
        id = CheckoutEvent.of(id),
        username = username ?: "",
        firstName = firstname ?: "",
        lastName = lastname ?: "",
        address = address ?: "",
        city = city ?: "",
        state = state ?: "",
        zip = zip ?: "",
        gender = gender ?: "",
        country = country ?: "",
        isMarketingOptIn = isMarketingOptIn ?: false,
        mobilePhone = mobilePhone ?: "",
        profileImageUrl = profileImageUrl ?: "",
        identityUserId = identityUserId,
        corporationNames = corporationNames ?: listOf(),
        birthday = birthday?.let {
            // The text is parsed using the two slash date formats. A null birthday, or a null
            // parse result, falls back to LocalDate.MAX, so an unknown birthday shows up as MAX
            // and never as null.
            it.toLocalDate(
                DateFormats.slashDateTwoDigit(),
                DateFormats.slashDate()
            )
        } ?: LocalDate.MAX

    )
}

/**
 * Null, empty and whitespace-only strings such as "  " all become null. Any other string is
 * returned unchanged, including its surrounding spaces.
 */
internal fun String?.blankToNull(): String? {
    return if (this.isNullOrBlank()) null else this
}
