package requiredinfo

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.ProfileType
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState.ValidationState

/**
 * What the selected user has of what the studio requires before a booking or a purchase: a client profile there
 * ([isEnrolled]), the liability waiver agreed ([isAccepted]) and every required profile field filled in.
 */
data class RequiredInfo(
    val isEnrolled: Boolean,
    val isAccepted: Boolean,
    val profileValidationState: ValidationState,
    val canCreateProfile: Boolean,
    val hasCardOnFile: Boolean,
    val isLocationAvailable: Boolean,
    val profileType: ProfileType,
    val relatedUserId: IdentityUserId?,
) {

    /**
     * Only enrollment and the waiver count here. Profile fields, a card on file and location
     * availability are not part of this check.
     */
    fun hasRequiredInfo(): Boolean = isEnrolled && isAccepted

    /**
     * Lists what hasRequiredInfo lacks, client profile first; the list is empty exactly when
     * hasRequiredInfo is true.
     */
    fun missingInfo(): List<MissingInfo> = listOfNotNull(
        MissingInfo.SUBSCRIBER_CLIENT.takeUnless { isEnrolled },
        MissingInfo.LIABILITY_WAIVER.takeUnless { isAccepted },
    )

    fun isProfileComplete(): Boolean = profileValidationState == ValidationState.VALID

    enum class MissingInfo {
        SUBSCRIBER_CLIENT,
        LIABILITY_WAIVER,
    }
}
