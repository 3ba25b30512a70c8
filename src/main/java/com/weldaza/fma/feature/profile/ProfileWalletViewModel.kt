package com.weldaza.fma.feature.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.params.GetProfilePaymentMethodItemsRequestParam
import app.model.PaymentMethod2
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetProfilePaymentMethodItems
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.ValidateCredentialsForUser
import com.weldaza.fma.feature.profile.presentation.PaymentState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * The profile's wallet: the account balance, cards and gift cards at the selected studio and the recent purchases;
 * a card on file can be deleted. (The required info, client id and studio card are the add-a-card flow's, which is
 * not in the build.)
 */
class ProfileWalletViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getProfilePaymentMethodItems: GetProfilePaymentMethodItems,
    private val validateCreditCardCredentials: ValidateCredentialsForUser,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getSubscriberCreditCard: GetSubscriberCreditCard,
) : ViewModel() {

    private val refreshing = MutableLiveData(false)
    val refreshingLiveData: LiveData<Boolean> = refreshing

    private val items = MutableLiveData<Result2<List<PaymentState>>>()
    val walletItems: LiveData<Result2<List<PaymentState>>> = items

    private var loading: Job? = null

    /** Loads the wallet again, from the backend when [forceRefresh]; a user who isn't signed in has none. */
    fun refresh(forceRefresh: Boolean = true) {
        if (!getUserLoginStatus.isAuthenticated()) {
            loading?.cancel()
            items.value = Result2.SuccessResult(emptyList())
            refreshing.value = false
            return
        }
        loading?.cancel()
        refreshing.value = true
        loading = viewModelScope.launch {
            getProfilePaymentMethodItems(GetProfilePaymentMethodItemsRequestParam(forceRefresh = forceRefresh))
                .catch {
                    items.value = Result2.ErrorResult(it)
                    refreshing.value = false
                }
                .collect {
                    items.value = Result2.SuccessResult(it)
                    refreshing.value = false
                }
        }
    }

    /** Deletes the card on file; the wallet shows it gone once the backend has removed it. */
    fun deletePaymentMethod(paymentMethod: PaymentMethod2.ConnectCreditCard): LiveData<Result2<Boolean>> {
        val result = MutableLiveData<Result2<Boolean>>()
        viewModelScope.launch {
            result.value = try {
                Result2.SuccessResult(validateCreditCardCredentials(paymentMethod.uniqueIdentifier))
            } catch (e: Exception) {
                Result2.ErrorResult(e)
            }
        }
        return result
    }
}
