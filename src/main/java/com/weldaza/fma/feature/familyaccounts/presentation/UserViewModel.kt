/*
 * Gathers the primary user and any related users into one list of UserIdentityState, marks exactly
 * one entry as selected, and exposes that list and values derived from it as LiveData. The init
 * block watches the login status: an authenticated status starts loadAllUsers, and any other
 * status runs clearUsers. loadAllUsers combines three flows (the primary profile, the related
 * users and the observed selected identity) and writes connectUsers and allUsers. selectedUser,
 * custodianUser and hasRelatedUsers are mapped from those lists. The two MediatorLiveData fields
 * merge two sources each through AtomicReference holders that their source closures share.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import app.analytics.Analytics.BookingProperties
import app.analytics.Analytics.EventLabels
import app.analytics.Analytics.FlowNames
import app.analytics.Analytics.Screens
import app.analytics.Analytics.UserActions
import app.analytics.trackFeatureWithAttributes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.core.functional.SingleLiveEvent2
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserIdentityInfo
import com.weldaza.fma.feature.familyaccounts.domain.interactor.ObserveRelatedUserIdentityInfo
import com.weldaza.fma.feature.familyaccounts.domain.interactor.SetRelatedUserIdentity
import com.weldaza.fma.feature.familyaccounts.domain.interactor.SetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mappers.toRelatedUserIdentityState
import mappers.toUserIdentityState
import app.data.params.GetConnectUserProfileParam
import app.data.params.GetPrimaryConnectUserProfileParam
import tracking.Properties

/**
 * View Model to keep track of all
 * the users
 */
internal class UserViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getPrimaryConnectUserProfile: GetPrimaryConnectUserProfile,
    private val getConnectUserProfile: GetConnectUserProfile,
    private val setSelectedConnectUserProfile: SetSelectedConnectUserProfile,
    private val getRelatedUserIdentityInfo: GetRelatedUserIdentityInfo,
    private val getSelectedRelatedUserIdentityInfo: ObserveRelatedUserIdentityInfo,
    internal val setSelectedRelatedUserIdentityInfo: SetRelatedUserIdentity,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
) : ViewModel() {

    /**
     * Holds the collection started by the last loadAllUsers; it is cancelled before a new one
     * starts and in clearUsers, so only one combined collection writes the user lists at a time.
     */
    private var allUsersJob: Job? = null

    /**
     * Set true at the start of loadAllUsers and reset after the first combined emission, on a
     * primary profile failure, or in clearUsers; while it is true, loadAllUsers returns without
     * doing anything.
     */
    internal var loadingAllUsers: Boolean = false

    internal val connectUsers = MutableLiveData<List<ProfileUser.RelatedUser>>()
    /**
     * Emits nothing until connectUsers first gets a value; after clearUsers it becomes false.
     */
    private val hasRelatedUsers: LiveData<Boolean> = connectUsers.map { relatedUsers -> relatedUsers.isNotEmpty() }

    internal val allUsers = MutableLiveData<List<UserIdentityState>>()
    private val allUsersLiveData: LiveData<List<UserIdentityState>> = allUsers

    private val isRefreshing = MutableLiveData<Boolean>(false)
    private val refreshingState: LiveData<Boolean> = isRefreshing

    private val canScheduleAlarm = MutableLiveData<Boolean>(false)
    private val hasDeniedPermission = MutableLiveData<Boolean>(false)

    // recomputed whenever the alarm permission state or the denial state changes
    private val shouldShowAlarmPopUp = MediatorLiveData<Boolean>().apply {

        // Starts as true, which makes the canScheduleAlarmRef check in
        // isAlarmPermissionsPopUpNeeded fail.
        val canScheduleAlarmRef = AtomicReference<Boolean?>(true)

        // Starts as false, which does not block the pop-up check.
        val hasDeniedPermissionRef = AtomicReference<Boolean?>(false)

        addSource(
            hasDeniedPermission,
            UserViewModelShouldShowAlarmPermissionsPopUpClosure1x1(
                hasDeniedPermissionRef,
                this,
                this@UserViewModel,
                canScheduleAlarmRef
            )
        )

        addSource(
            canScheduleAlarm,
            UserViewModelShouldShowAlarmPermissionsPopUpClosure1x2(
                canScheduleAlarmRef,
                this,
                this@UserViewModel,
                hasDeniedPermissionRef
            )
        )
    }

    /**
     * Null when the list is empty, for example right after clearUsers.
     */
    private val selectedUser = allUsersLiveData.map { users -> users.firstOrNull { user -> user.isSelected } }
    /**
     * loadAllUsers always puts the primary user first, so this is normally that entry.
     */
    private val custodianUser = allUsersLiveData.map { users -> users.firstOrNull { user -> !user.isRelated } }

    // holds the selected user's first name only while there are related users
    private val selectedUserFirstName = MediatorLiveData<String>().apply {

        // With these starting values, getSelectedFirstName yields null until hasRelatedUsersRef
        // holds true.
        val selectedUserNameRef = AtomicReference<String?>(null)

        val hasRelatedUsersRef = AtomicReference<Boolean?>(false)

        addSource(
            hasRelatedUsers,
            UserViewModelSelectedUserFirstNameIfHasRelatedUsersClosure1x1(
                hasRelatedUsersRef,
                this,
                selectedUserNameRef
            )
        )

        addSource(
            selectedUser,
            UserViewModelSelectedUserFirstNameIfHasRelatedUsersClosure1x2(
                selectedUserNameRef,
                this,
                hasRelatedUsersRef
            )
        )
    }

    private val alarmPopUpEvent = SingleLiveEvent2<Boolean>()
    private val alarmPopUpEventLiveData: LiveData<Boolean> = alarmPopUpEvent

    private val selectUserEvent = SingleLiveEvent2<Boolean>()

    /**
     * Receives primary profile failures, but only while the user is still authenticated.
     */
    internal val errorEvent = SingleLiveEvent2<Throwable>()
    private val errorLiveData: LiveData<Throwable> = errorEvent

    init {
        // The collection lives in viewModelScope, so each new status emission either reloads or
        // clears the users until the ViewModel is cleared.
        getLoginStatusFlow()
            .onEach { status ->
                if (status == LoginStatus.AUTHENTICATED) {
                    loadAllUsers()
                } else {
                    clearUsers()
                }
            }
            .launchIn(viewModelScope)
    }

    internal companion object {
        /**
         * A null reference counts as false. Example: (true, a name) gives that name, while (null,
         * a name) or (false, a name) gives null.
         */
        fun getSelectedFirstName(
            hasRelatedUsersRef: AtomicReference<Boolean?>,
            selectedUserNameRef: AtomicReference<String?>
        ): String? = if (hasRelatedUsersRef.get() == true) selectedUserNameRef.get() else null
    }

    /**
     * A null reference does not block the pop-up. Example: flag on, authenticated, canSchedule
     * false, denied null gives true; canSchedule true gives false.
     */
    internal fun isAlarmPermissionsPopUpNeeded(
        canScheduleAlarmRef: AtomicReference<Boolean?>,
        hasDeniedPermissionRef: AtomicReference<Boolean?>
    ): Boolean = DevelopmentFlags.LOCATION_GATED_CONSUMER_CHECK_IN.isEnabled &&
        getUserLoginStatus.isAuthenticated() &&
        canScheduleAlarmRef.get() != true &&
        hasDeniedPermissionRef.get() != true

    /**
     * The job is cancelled first, so a pending emission cannot refill the lists after they are
     * emptied; resetting the flag lets the next authenticated status load again.
     */
    internal fun clearUsers() {
        allUsersJob?.cancel()
        loadingAllUsers = false
        connectUsers.value = emptyList()
        allUsers.value = emptyList()
    }

    internal fun loadAllUsers() {
        // Guards against overlapping loads, so refresh during a load only changes the refreshing
        // state.
        if (loadingAllUsers) {
            return
        } else {
            loadingAllUsers = true
        }
        allUsersJob?.cancel()
        // combine emits only once every flow has produced a value, and it re-emits when any of
        // them emits again.
        allUsersJob = combine(
            getPrimaryConnectUserProfile(GetPrimaryConnectUserProfileParam(forceRefresh = true))
                .catch { throwable ->
                    if (isAuthenticated()) {
                        // Checking authentication here keeps failures that arrive after sign-out
                        // from being shown.
                        errorEvent.value = throwable
                    }
                    // The primary flow ends after this catch, so if it fails before its first
                    // value the combined block never runs; resetting the flag allows a later
                    // retry.
                    loadingAllUsers = false
                },
            getRelatedUserIdentityInfo.asFlow()
                .catch(UserViewModelGetAllUsersClosure2())
        ) { primaryUser, relatedUsers ->
            connectUsers.value = relatedUsers
            // The primary user is always at index 0, followed by the related users in the order
            // they arrive.
            buildList {
                add(primaryUser.toUserIdentityState())
                addAll(
                    relatedUsers.map { user -> user.toRelatedUserIdentityState() }
                )
            }
        }
            .combine(
                getSelectedRelatedUserIdentityInfo.observeIdentityInfo()
                    .catch(UserViewModelGetAllUsersClosure4())
            ) { allUsers, userId ->

                val selectedItem = allUsers
                    .firstOrNull { user -> user.userId == userId?.id }
                    ?.userId
                    ?: allUsers[0].userId

                // The selection falls back to allUsers[0], the primary user, when the observed id
                // is null or matches no entry. Example: with entries P, R1 and R2 and an observed
                // id of R2, only R2 is selected; with an unknown id, P is selected. Index 0 always
                // exists because the primary user is always added.
                this.allUsers.value = allUsers.map { user ->
                    user.copy(
                        isSelected = user.userId == selectedItem
                    )
                }
                // Later emissions from the still-running flows keep updating allUsers without
                // changing this flag.
                loadingAllUsers = false
            }
            .launchIn(viewModelScope)
    }

    /**
     * A null userId skips the fetch and passes a null profile to setSelectedConnectUserProfile.
     */
    internal suspend fun selectConnectUserProfile(userId: IdentityUserId?) {
        val profile = userId?.let { unwrappedUserId ->
            getConnectUserProfile.asSuspending(
                GetConnectUserProfileParam(unwrappedUserId, false)
            )
        }
        setSelectedConnectUserProfile(profile)
    }

    /**
     * loadAllUsers may return at once if a load is already running; refreshing is set true either
     * way, and nothing here sets it back to false.
     */
    fun refresh() {
        loadAllUsers()
        setRefreshing(true)
    }

    fun triggerAlarmPopUp() {
        alarmPopUpEvent.value = true
    }

    fun selectUser(userId: IdentityUserId?, region: String?) {
        // Refreshing is set before the coroutine starts, so the UI reflects the change right away.
        setRefreshing(true)
        viewModelScope.launch(
            block = UserViewModelSelectUserClosure(userId, this, region)
        )
    }

    fun trackUsersView(
        region: String,
        status: String
    ) {

        // Sends 0 members when the list is unset, and false for dependent when no user is
        // selected.
        val properties = mutableMapOf<Properties, Any?>(
            BookingProperties.numberOfFamilyMembersKey to (allUsersLiveData.value?.size ?: 0),
            BookingProperties.isDependentKey to (selectedUser.value?.isRelated ?: false)
        )

        trackFeatureWithAttributes(
            name = EventLabels.selectFamilyMemberLabel,
            feature = FlowNames.familyAccountsFlow,
            region = region,
            screen = Screens.familyAccountsScreen.screen,
            action = UserActions.selectAction,
            status = status,
            additionalAttributes = properties
        )
    }

    fun setCanScheduleAlarm(canScheduleAlarm: Boolean) {
        this.canScheduleAlarm.value = canScheduleAlarm
    }

    fun setHasDeniedPermission(hasDeniedPermission: Boolean) {
        this.hasDeniedPermission.value = hasDeniedPermission
    }

    fun setRefreshing(isRefreshing: Boolean) {
        this.isRefreshing.value = isRefreshing
    }

    fun getCustodianUser(): LiveData<UserIdentityState?> = custodianUser

    fun hasRelatedUsersFlag(): LiveData<Boolean> = hasRelatedUsers

    /**
     * Returns the email of the primary identity, or null when there is none.
     */
    fun getPrimaryUserName(): String? = getPrimaryUserIdentityInfo
        .invoke()
        ?.email

    fun getRefreshingStateValue(): LiveData<Boolean> = refreshingState

    fun getAlarmPopUpEvent(): LiveData<Boolean> = alarmPopUpEventLiveData

    /**
     * Returns the email of the selected identity, not a display name.
     */
    fun getSelectedUserName(): String? = getSelectedUserIdentityInfo
        .invoke()
        ?.email

    fun getSelectedUserId() = getSelectedUserIdentityInfo
        .invoke()
        ?.id

    fun getSelectedUser() = selectedUser

    /**
     * Returns the same MediatorLiveData as getSelectedUserFirstName.
     */
    fun getSelectedFirstNameLiveData() = selectedUserFirstName

    fun getSelectedUserFirstName(): LiveData<String> = selectedUserFirstName

    /** The user whom a purchase is for is to be changed (the checkout opens the user picker). */
    fun onChangeUserClicked() {
        selectUserEvent.value = true
    }

    fun getSelectUserEvent(): LiveData<Boolean> = selectUserEvent

    fun getShouldShowAlarmPopUpValue() = shouldShowAlarmPopUp

    /**
     * Collected by the init block; each call returns the flow from observeLoginStatus.
     */
    fun getLoginStatusFlow(): Flow<LoginStatus> = getUserLoginStatus
        .observeLoginStatus()

    fun getErrorLiveDataValue() = errorLiveData

    fun getAllUsersLiveDataValue(): LiveData<List<UserIdentityState>> = allUsersLiveData

    /**
     * The same check gates error reporting in loadAllUsers.
     */
    fun isAuthenticated(): Boolean = getUserLoginStatus.isAuthenticated()
}
