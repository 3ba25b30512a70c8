/*
 * Holds the profile editor's form as LiveData and turns field edits and saves into actions for
 * submitPendingProfileChangeIntention. Each setter sends an Update that carries a function from
 * one editor state to the next. save sends a Save with a deferred, which the intention completes
 * with its check of the form, and only a valid form then goes to the backend. Save outcomes pass
 * through a buffered channel to the observer registered last with observeEvents, and reload
 * restarts the view flow after dismissing the pending changes.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.params.ProfileEditorAction
import app.model.Country
import app.model.GenderOption
import app.model.Province2
import app.model.ReferralType
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.ProfileEditResult
import com.weldaza.fma.feature.profile.domain.interactor.GetEditSubscriberClientProfileView
import com.weldaza.fma.feature.profile.domain.interactor.SubmitPendingProfileChangeIntention
import com.weldaza.fma.feature.profile.domain.interactor.UpdateSubscriberClientProfile
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.ProfileState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * The profile editor: the form of the selected user's client profile, each change kept as pending, and the save,
 * which checks the form against the studio's rules and sends the profile to the backend only when it is valid.
 * A save's outcome ([ProfileEditResult.Saved] or [ProfileEditResult.Failed]) goes to [observeEvents].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class EditSubscriberClientProfileViewModel(
    private val updateSubscriberClientProfile: UpdateSubscriberClientProfile,
    private val submitPendingProfileChangeIntention: SubmitPendingProfileChangeIntention,
    private val refreshAccessToken: RefreshAccessToken,
    private val getEditSubscriberClientProfileView: GetEditSubscriberClientProfileView,
) : ViewModel() {

    /**
     * Counter whose every new value restarts the view flow; incrementing guarantees a distinct
     * value, which a StateFlow needs before it emits again.
     */
    private val reloads = MutableStateFlow(0)

    /**
     * Buffered, so outcomes sent while no observer is collecting wait here; each event is received
     * by only one collector.
     */
    private val events = Channel<ProfileEditResult>(Channel.BUFFERED)

    /**
     * The one running observer loop, kept so that a new observeEvents can cancel it.
     */
    private var eventsJob: Job? = null

    /**
     * The reload value whose pending changes were last dismissed; starting at -1 makes the first
     * value, 0, count as new.
     */
    private var dismissedReload = -1

    /** The form as it stands; a new editor starts without the changes a former one left unsaved. */
    val state: LiveData<ProfileState> = reloads.flatMapLatest { reload ->
        flow {
            // Dismisses once per reload value. asLiveData restarts the upstream when an observer
            // returns after the flow was stopped, and this check keeps that restart from throwing
            // away changes made since. For example, reload 0 dismisses and stores 0, a restart
            // with 0 skips the dismiss, and reload() to 1 dismisses again.
            if (reload != dismissedReload) {
                dismissedReload = reload
                submitPendingProfileChangeIntention(ProfileEditorAction.Dismiss)
            }
            // Streams the editor view until the next reload value, when flatMapLatest cancels this
            // flow.
            emitAll(getEditSubscriberClientProfileView())
        }
    }.asLiveData(viewModelScope.coroutineContext)

    fun reload() {
        // Because each reload dismisses pending changes, calling it also drops the user's unsaved
        // edits.
        reloads.value += 1
    }

    fun observeEvents(observer: (ProfileEditResult) -> Unit) {
        // Only the latest observer gets events; events stay buffered in the channel between
        // observers.
        eventsJob?.cancel()
        eventsJob = viewModelScope.launch {
            // events is never closed in this class, so this loop ends only when the job is
            // cancelled.
            for (event in events) observer(event)
        }
    }

    fun save() {
        viewModelScope.launch {
            // The intention completes this deferred with its check of the form; the coroutine
            // waits for it below.
            val result = CompletableDeferred<ProfileEditResult>()
            submitPendingProfileChangeIntention(ProfileEditorAction.Save(result))
            when (val checked = result.await()) {
                is ProfileEditResult.Valid -> events.send(
                    try {
                        // The token refresh runs only after the update returns, inside the same
                        // try, so an exception from either call yields Failed.
                        ProfileEditResult.Saved(updateSubscriberClientProfile(checked.state))
                            .also { refreshAccessToken() }
                    } catch (e: Exception) {
                        ProfileEditResult.Failed(e)
                    }
                )
                is ProfileEditResult.Failed -> events.send(checked)
                // An invalid form shows its errors
                else -> Unit
            }
        }
    }

    /**
     * Each edit runs in its own coroutine and passes a function rather than a value, so it applies
     * to whatever editor state the intention holds at that moment.
     */
    private fun setPending(update: (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState) {
        viewModelScope.launch { submitPendingProfileChangeIntention(ProfileEditorAction.Update(update)) }
    }

    fun setFirstName(value: String) = setPending(EditSubscriberClientProfileViewModelSetPendingFirstNameClosure(value))

    fun setLastName(value: String) = setPending(EditSubscriberClientProfileViewModelSetPendingLastNameClosure(value))

    fun setMiddleName(value: String) = setPending(EditSubscriberClientProfileViewModelSetPendingMiddleNameClosure(value))

    fun setEmailOptIn(value: Boolean) = setPending(EditSubscriberClientProfileViewModelSetPendingEmailOptInClosure(value))

    fun setCellPhone(value: String) = setPending(EditSubscriberClientProfileViewModelSetPendingCellPhoneClosure(value))

    fun setWorkPhone(value: String) = setPending(EditSubscriberClientProfileViewModelSetPendingWorkPhoneClosure(value))

    fun setHomePhone(value: String) = setPending(EditSubscriberClientProfileViewModelSetPendingHomePhoneClosure(value))

    /**
     * Wraps the text as a pending field; copy leaves every other field of the editor state
     * unchanged.
     */
    fun setAddress(value: String) = setPending { it.copy(address = FieldState.Pending(value)) }

    fun setCity(value: String) = setPending(EditSubscriberClientProfileViewModelSetPendingCityClosure(value))

    fun setZip(value: String) = setPending(EditSubscriberClientProfileViewModelSetPendingZipClosure(value))

    fun setCountry(value: Country?) = setPending(EditSubscriberClientProfileViewModelSetPendingCountryClosure(value))

    fun setProvince(value: Province2?) = setPending(EditSubscriberClientProfileViewModelSetPendingProvinceClosure(value))

    fun setGender(value: GenderOption) = setPending(EditSubscriberClientProfileViewModelSetPendingGenderClosure(value))

    fun setReferralType(value: ReferralType?) =
        setPending(EditSubscriberClientProfileViewModelSetPendingReferralTypeClosure(value))

    fun setBirthDate(value: LocalDate) = setPending(EditSubscriberClientProfileViewModelSetPendingBirthDateClosure(value))

    fun setEmergencyContactName(value: String) =
        setPending(EditSubscriberClientProfileViewModelSetPendingEmergencyNameClosure(value))

    fun setEmergencyContactRelationship(value: String) =
        setPending(EditSubscriberClientProfileViewModelSetPendingEmergencyRelationshipClosure(value))

    fun setEmergencyContactPhone(value: String) =
        setPending(EditSubscriberClientProfileViewModelSetPendingEmergencyPhoneClosure(value))

    fun setEmergencyContactEmail(value: String) =
        setPending(EditSubscriberClientProfileViewModelSetPendingEmergencyEmailClosure(value))

    fun setLiabilityWaiverAgreement(value: LiabilityWaiverAgreementState) =
        setPending(EditSubscriberClientProfileViewModelSetPendingLiabilityWaiverAgreementClosure(value))
}
