package formatting

import com.weldaza.fma.feature.profile.domain.ProfileUser

/** A user's full name, "First Last", each blank part written "N/A". */
object FullNameFormatter {
    private const val NOT_AVAILABLE = "N/A"

    /**
     * Both blank gives "N/A N/A". Parts that aren't blank are kept untrimmed.
     */
    fun formatFullName(user: ProfileUser): String =
        "${user.firstName.ifBlank { NOT_AVAILABLE }} ${user.lastName.ifBlank { NOT_AVAILABLE }}"
}
