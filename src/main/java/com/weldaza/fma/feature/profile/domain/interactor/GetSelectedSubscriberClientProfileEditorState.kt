/*
 * Turns the selected user's saved client profile into the editor's starting state. The profile is
 * read first because the later lookups need it: the region is derived from it together with the
 * device locale, and its free-text gender and referral values are matched against the studio's
 * option lists. Those lookups run one after another as suspending calls.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.GetUserRegionParam
import app.mapper3.toEditorState
import app.model.UseCase
import app.repository.DataSource
import app.state.SubscriberClientProfileState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import request.GenderOptionsRequest
import java.util.Locale

/**
 * The profile editor's state of the selected user's client profile at the selected studio, its values as saved
 * ([com.weldaza.fma.feature.profile.presentation.FieldState.Original]); null when the user is no client there.
 */
class GetSelectedSubscriberClientProfileEditorState(
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getUserRegion: GetUserRegion,
    private val getGenderOptions: GetGenderOptions,
    private val getReferralTypes: GetReferralTypes,
) : UseCase<DataSource, SubscriberClientProfileEditorState?> {

    override suspend fun invoke(param: DataSource?): SubscriberClientProfileEditorState? {
        // An Error state is rethrown, so the caller sees the failure as an exception, while Empty
        // turns into null.
        val profile = when (val state = getSelectedSubscriberClientProfile(param)) {
            is SubscriberClientProfileState.Success -> state.profile
            is SubscriberClientProfileState.Error -> throw state.error
            SubscriberClientProfileState.Empty -> return null
        }
        // The region is derived from the profile together with the device's default locale.
        val region = getUserRegion(GetUserRegionParam(profile, Locale.getDefault()))
        // Gender is matched by name ignoring case: a profile value of "female" selects an option
        // named "Female"; no match leaves gender null.
        val gender = getGenderOptions(GenderOptionsRequest())
            .firstOrNull { it.name.equals(profile.gender, ignoreCase = true) }
        // Referral types are matched by exact name, unlike gender, so "friend" doesn't select
        // "Friend".
        val referredBy = getReferralTypes().firstOrNull { it.name == profile.referredBy }
        return profile.toEditorState(region, referredBy, gender)
    }
}
