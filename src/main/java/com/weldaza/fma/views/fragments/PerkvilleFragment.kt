/*
 * Base for fragments that need the signed-in user's email, taken from the selected subscriber
 * profile or otherwise from the connect user profile, and that get the data service and app config
 * store from Koin.
 */
package com.weldaza.fma.views.fragments

import clientprofile.SubscriberClientProfileState
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.mindbodyonline.data.services.DataService
import config.AppConfigStore
import org.koin.java.KoinJavaComponent

abstract class PerkvilleFragment: BaseFragment() {

    protected val dataService: DataService by KoinJavaComponent.inject(DataService::class.java)

    private val subscriberProfileInteractor: GetSelectedSubscriberClientProfile by KoinJavaComponent.inject(GetSelectedSubscriberClientProfile::class.java)

    private val connectProfileInteractor: GetSelectedConnectUserProfile by KoinJavaComponent.inject(GetSelectedConnectUserProfile::class.java)

    protected val sessionStore: AppConfigStore by KoinJavaComponent.inject(AppConfigStore::class.java)

    /**
     * The subscriber profile is used only when its state is Loaded. Any other state falls back to
     * the connect user profile, and if that profile is null or has no email, DataNotFoundException
     * is thrown instead of returning.
     */
    protected suspend fun getEmail(): String {
        return when (val state = subscriberProfileInteractor.invoke()) {
            is SubscriberClientProfileState.Loaded -> {
                state.clientProfile().email().getValueOrNull()
            }
            else -> {
                // Fall back to the connect user's email
                connectProfileInteractor.fetchConnectUserProfile()?.email
                    ?: throw DataNotFoundException("No primary identity user was available")
            }
        }
    }
}
