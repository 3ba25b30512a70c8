/*
 * Base fragment that, on creation, fetches the gym settings and the selected and primary
 * subscriber profiles in parallel. Once the fragment is resumed, it hands all three to a subclass
 * hook. Dependencies come through Koin lazily, so each is resolved on first use inside the
 * coroutine. A profile arrives as null whenever its lookup returns anything other than a `Success`
 * state, so subclasses must handle absent profiles. Gym settings are passed through exactly as
 * fetched.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.ProfileEditResult
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.model.WapLocationSettingsEntity
import org.koin.java.KoinJavaComponent
import result.SubscriberClientProfileState

abstract class ProfileAbstractFragment : BaseFragment() {

    private val selectedClientProfile: GetSelectedSubscriberClientProfile by KoinJavaComponent.inject(GetSelectedSubscriberClientProfile::class.java)
    private val primaryClientProfile: GetPrimarySubscriberClientProfile by KoinJavaComponent.inject(GetPrimarySubscriberClientProfile::class.java)
    private val subscriberCreditCard: GetSubscriberCreditCard by KoinJavaComponent.inject(GetSubscriberCreditCard::class.java)
    private val selectedClientId: GetSelectedSubscriberClientId by KoinJavaComponent.inject(GetSelectedSubscriberClientId::class.java)
    private val gymSettings: GetGymSettings by KoinJavaComponent.inject(GetGymSettings::class.java)

    protected abstract fun onProfilesLoaded(
        gymSettings: WapLocationSettingsEntity,
        selectedSubscriberClientProfile: ProfileEditResult?,
        primarySubscriberClientProfile: ProfileEditResult?
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The coroutine is bound to the fragment's lifecycle scope, so the fetches and the pending
        // callback are cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            val gymSettingsT = async { gymSettings.fetchSettings() }
            // A non-`Success` state collapses to null here, so one missing profile still lets the
            // other values reach the callback.
            val selectedT =
                async { (selectedClientProfile.invoke() as? SubscriberClientProfileState.Success)?.profile }
            val primaryT =
                async { (primaryClientProfile.invoke() as? SubscriberClientProfileState.Success)?.profile }

            // Trigger the callback only when the fragment is resumed
            whenResumed {
                onProfilesLoaded(
                    gymSettingsT.await(),
                    selectedT.await(),
                    primaryT.await()
                )
            }
        }
    }
}
