/*
 * Builds a flow that first emits Loading, then either one final state or a stream of editor
 * states. The one-off lookups run once for each collection: the user, the client profile from the
 * remote source, the required fields, the options, the countries and the waiver. After that, each
 * emission of the pending profile rebuilds the editor state. Any exception, in the setup or in a
 * rebuild, ends the flow with one ErrorState carrying generic strings. Everything upstream of
 * flowOn runs on the IO dispatcher.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import android.content.Context
import android.graphics.Color
import app.model.FindCountriesRequest
import app.model.FindProvincesRequest
import app.model.FlowInvoker
import app.repository.DataSource
import app.repository.GeoRepository
import com.weldaza.bsma.R
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.ProfileType
import com.weldaza.fma.feature.profile.presentation.PhoneNumberState
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.buildEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.mergeWithPending
import com.weldaza.fma.feature.profile.presentation.mapper.toFullNameField
import config.ProfileEditorParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import request.GenderOptionsRequest
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The profile editor's screen: the selected user's client profile at the selected studio, read from the backend,
 * with the changes pending in the editor, as a form of the fields the studio requires (with their options and
 * errors). Signed out it is empty; a user who is no client of the studio sees his account only, or, as an account
 * holder the studio doesn't let create a profile from the app, the call to the studio.
 */
class GetEditSubscriberClientProfileView(
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val getProfileType: GetProfileType,
    private val getSelectedSubscriberClientProfileEditorState: GetSelectedSubscriberClientProfileEditorState,
    private val observePendingSubscriberClientProfile: ObservePendingSubscriberClientProfile,
    private val getAllowCreateSubscriberClientProfileSetting: GetAllowCreateSubscriberClientProfileSetting,
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val getGenderOptions: GetGenderOptions,
    private val getReferralTypes: GetReferralTypes,
    private val geoRepository: GeoRepository,
    private val getLiabilityWaiver: GetLiabilityWaiver,
    private val dispatcherProvider: DispatcherProvider,
    private val context: Context,
) : FlowInvoker<Unit, ProfileState> {

    /**
     * Loading goes out before any lookup, so collectors can show progress while the remote calls
     * run.
     */
    override fun invoke(param: Unit?): Flow<ProfileState> = flow {
        emit(ProfileState.Loading)
        // The params are built for each collection, so maxBirthDate is the date on which
        // collection started.
        val params = editorParams()
        // return@flow emit(...) emits Empty and ends the flow; the same form ends the flow for the
        // call-to-studio and account-only cases below.
        val user = getSelectedUserIdentityInfo() ?: return@flow emit(ProfileState.Empty)
        val identityView = user.toFullNameField(params.emptyFullName, params.emptyFullNameColor, params.fullNameColor)
        // Three cases. An existing profile is edited. With no profile, and creation allowed, an
        // empty state is filled in. With no profile and creation not allowed, an account holder
        // gets the call to the studio with no phone number, and a dependent sees his account only.
        val client = getSelectedSubscriberClientProfileEditorState(DataSource.DataSourceRemote)
            ?: if (getAllowCreateSubscriberClientProfileSetting()) {
                SubscriberClientProfileEditorState()
            } else {
                return@flow emit(
                    if (getProfileType() == ProfileType.CUSTODIAN) {
                        ProfileState.CallToCreateSubscriberClientProfile(PhoneNumberState.PhoneNumberUnavailable)
                    } else {
                        ProfileState.AccountLoaded(identityView)
                    }
                )
            }
        // These five lookups run one after another, and a failure in any of them reaches catch as
        // an ErrorState.
        val requiredFields = getRequiredSubscriberProfileFields()
        val genderOptions = getGenderOptions(GenderOptionsRequest())
        val referralOptions = getReferralTypes()
        val countries = geoRepository.getCountriesSuspend(FindCountriesRequest())
        val liabilityWaiver = getLiabilityWaiver()

        // The flow stays open as long as the pending-profile flow keeps emitting, and each pending
        // value yields one rebuilt editor state.
        emitAll(observePendingSubscriberClientProfile().map { pending ->
            // A pending state checked as a whole (on save) is shown as checked; otherwise over the client's values
            val state = if (pending.validate() == SubscriberClientProfileEditorState.ValidationState.NOT_VALIDATED) {
                // The client's values are overlaid with the unsaved edits.
                client.mergeWithPending(pending)
            } else {
                // The pending state is shown as it is, with the errors the save check found.
                pending
            }
            // Provinces are looked up again on each emission that has a country set. For example,
            // choosing a new country in the editor produces a new pending state and a new province
            // list. With no country, the list is empty.
            val provinces = state.country.value
                ?.let { geoRepository.getProvincesSuspend(FindProvincesRequest(it)) }
                .orEmpty()
            // Combines the state with the lookups gathered once above; only the provinces change
            // between emissions.
            state.buildEditorState(
                params = params,
                requiredFields = requiredFields,
                genderOptions = genderOptions,
                referralOptions = referralOptions,
                countryList = countries,
                stateList = provinces,
                userIdentityInfo = user,
                liabilityWaiverEntity = liabilityWaiver,
            )
        })
    }.catch { error ->
        emit(
            ProfileState.ErrorState(
                error,
                context.getString(R.string.generic_error_message_header),
                context.getString(R.string.generic_error_message)
            )
        )
    }.flowOn(dispatcherProvider.ioDispatcher)

    /**
     * Birth dates use the locale's medium date format and must fall between 1 January 1900 and
     * today. The user's full name is drawn in gray when the empty-name placeholder is shown and in
     * black otherwise.
     */
    private fun editorParams() = ProfileEditorParams(
        birthDateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM),
        minBirthDate = LocalDate.of(1900, 1, 1),
        maxBirthDate = LocalDate.now(),
        requiredFieldError = context.getString(R.string.profile_editor_required_field_error),
        dateError = context.getString(R.string.profile_editor_birth_date_error),
        countryError = context.getString(R.string.profile_editor_country_error),
        stateError = context.getString(R.string.profile_editor_state_error),
        selectionPlaceholder = context.getString(R.string.profile_editor_not_applicable),
        emptyFullName = context.getString(R.string.profile_editor_empty_full_name),
        emptyFullNameColor = Color.GRAY,
        fullNameColor = Color.BLACK,
    )
}
