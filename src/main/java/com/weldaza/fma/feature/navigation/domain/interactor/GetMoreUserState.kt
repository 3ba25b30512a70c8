/*
 * Builds the More tab's header state. An unauthenticated member gets SignedOut. Otherwise the
 * state combines the gym settings, the selected Connect profile and, when membership cards are on,
 * the selected client's check-in id. The settings decide the barcode format and whether the photo
 * is shown, and missing profile fields become empty strings.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.converters.toBarcodeFormat
import com.google.zxing.BarcodeFormat
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.presentation.mapper.fullName
import com.weldaza.fma.feature.profile.presentation.mapper.initials

/** The More tab's header: the sign-in prompt, or the signed-in member with his membership card's barcode. */
sealed class MoreUserState {
    object SignedOut : MoreUserState()

    /** [checkInId] is the barcode's content, null when the location shows no membership card or the member has no client there. */
    data class SignedIn(
        val userName: String,
        val userInitials: String,
        val imageUrl: String?,
        val checkInId: String?,
        val barcodeFormat: BarcodeFormat,
    ) : MoreUserState()
}

class GetMoreUserState(
    private val getGymSettings: GetGymSettings,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSelectedConnectUserProfile: GetSelectedConnectUserProfile,
    private val getSelectedClientCheckInId: GetSelectedSubscriberClientCheckInId,
) {
    suspend operator fun invoke(): MoreUserState {
        if (!getUserLoginStatus.isAuthenticated()) return MoreUserState.SignedOut
        // The settings are fetched before the profile; a failure in either propagates to the
        // caller, unlike the check-in id below.
        val settings = getGymSettings.fetchSettings()
        val profile = getSelectedConnectUserProfile.fetchConnectUserProfile()
        val checkInId = if (settings.enableMembershipCard) {
            // A failing lookup, a null result or an empty id all give null, so no barcode content
            // is passed rather than the call failing.
            runCatching { getSelectedClientCheckInId() }.getOrNull()?.value?.takeIf { it.isNotEmpty() }
        } else {
            null
        }
        // A null profile still gives SignedIn, with an empty name and empty initials. If
        // showUserPhoto is false, any profile image URL is dropped.
        return MoreUserState.SignedIn(
            userName = profile?.fullName().orEmpty(),
            userInitials = profile?.initials().orEmpty(),
            imageUrl = profile?.profileImageUrl?.takeIf { settings.showUserPhoto && it.isNotEmpty() },
            checkInId = checkInId,
            barcodeFormat = settings.barcodeType.toBarcodeFormat(),
        )
    }
}
