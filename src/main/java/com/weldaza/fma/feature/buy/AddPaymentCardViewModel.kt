package com.weldaza.fma.feature.buy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.GlobalSettingsEntity
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetSortedPaymentMethods
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberCreditCard
import com.weldaza.fma.feature.profile.domain.interactor.PurgePaymentMethods
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import n5.SubscriberCreditCardRequest
import org.koin.java.KoinJavaComponent
import request.PaymentMethodsRequest
import userapi.UserService
import kotlin.coroutines.resume

/**
 * The payment card screen's model: checks a new card's number (its Luhn digit) and expiry; a card for one purchase
 * goes back as it is, a card to keep is saved on file for the user at the selected studio (and on the studio client's
 * profile when the owner's settings sync cards with it), then the old cached payment methods are purged and the
 * studio's cards on file fetched again, the new one among them.
 */
class AddPaymentCardViewModel(
    private val purgePaymentMethods: PurgePaymentMethods,
    val globalSettingsInteractor: GetWapGlobalSettings,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getSelectedSubscriberClientCheckInId: GetSelectedSubscriberClientCheckInId,
    private val getSubscriberCreditCard: GetSubscriberCreditCard,
    private val getSortedPaymentMethods: GetSortedPaymentMethods,
) : ViewModel() {

    private val mutableState = MutableLiveData<AddCardState>(AddCardState.Idle)
    val state: LiveData<AddCardState> = mutableState

    /** Checks the card entered ([number], [expiration] as MM/YY) and, when [saveCard], keeps it on file. */
    fun addCard(number: String, expiration: String, saveCard: Boolean) {
        // Spaces and dashes are dropped, so "1234 5678" becomes "12345678".
        val digits = number.filter { it.isDigit() }
        val expirationDate = expirationDate(expiration)
        when {
            // The number is checked before the expiry, so when both are bad only InvalidNumber is
            // reported.
            !isValidCardNumber(digits) -> mutableState.value = AddCardState.InvalidNumber
            expirationDate == null -> mutableState.value = AddCardState.InvalidExpiration
            // An unsaved card goes back with its full digits as the token, and no network call is
            // made.
            !saveCard -> mutableState.value = AddCardState.Added(
                PaymentMethod(
                    type = "CreditCard",
                    cardType = cardType(digits),
                    cardLastFour = digits.takeLast(4),
                    expirationDate = expirationDate,
                    token = digits,
                )
            )
            else -> saveCard(digits, expirationDate)
        }
    }

    private fun saveCard(digits: String, expirationDate: Date) {
        mutableState.value = AddCardState.Saving
        viewModelScope.launch {
            try {
                val siteId = getSelectedLocationSubscriberId.fetchSubscriberId()
                // getSyncCard blocks its thread with runBlocking, so it runs on IO rather than the
                // caller's thread.
                val syncCard = withContext(Dispatchers.IO) { getSyncCard() }
                // The client id is sent only when cards sync with the studio client's profile.
                val clientId = if (syncCard) getSelectedSubscriberClientId() else null
                val user = getSelectedUserIdentityInfo()
                // This reads in UTC, the zone expirationDate built the date in, so the month and
                // year match what was typed.
                val expiry = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { time = expirationDate }
                // Calendar months count from 0, hence the +1. A missing first or last name is left
                // out of the holder rather than printed as null.
                val card = mapOf(
                    "cardNumber" to digits,
                    "cardType" to cardType(digits),
                    "expMonth" to (expiry.get(Calendar.MONTH) + 1).toString(),
                    "expYear" to expiry.get(Calendar.YEAR).toString(),
                    "cardHolder" to listOfNotNull(user?.firstName, user?.lastName).joinToString(" "),
                )
                // This turns the callback API into a suspend call. Success resumes with the saved
                // method, and errors go to PaymentMethodErrorListener with the same continuation.
                val paymentMethod = suspendCancellableCoroutine { continuation ->
                    KoinJavaComponent.get<UserService>(UserService::class.java).addBillingInfo(
                        siteId.toLong(), card, clientId?.value,
                        { continuation.resume(it) },
                        PaymentMethodErrorListener(continuation),
                    )
                }
                // The cache is purged only after the save succeeds, then refetched so the new card
                // appears among the studio's cards.
                purgePaymentMethods()
                // The client's card on file is refreshed only when a client id was sent.
                if (clientId != null) {
                    getSubscriberCreditCard(SubscriberCreditCardRequest(clientId))
                }
                getSortedPaymentMethods.fetchPaymentMethods(PaymentMethodsRequest(siteId.toLong(), true))
                mutableState.value = AddCardState.Added(paymentMethod)
            } catch (e: Exception) {
                // Any failure at any step ends in Failed, and steps already done, such as the
                // save, are not undone.
                mutableState.value = AddCardState.Failed(e)
            }
        }
    }

    /** Whether the owner's settings keep a card added here on the studio client's profile too. */
    fun getSyncCard(): Boolean {
        val settings = AtomicReference<GlobalSettingsEntity?>()
        // This blocks the calling thread until the closure finishes. Null settings count as no
        // sync.
        runBlocking(block = AddPaymentCardViewModelGetSyncCardClosure(settings, this))
        return settings.get()?.syncCreditCardWithProfile ?: false
    }

    companion object {
        /** A card number of 13 to 19 digits whose Luhn check digit holds. */
        fun isValidCardNumber(number: String): Boolean =
            number.length in 13..19 && number.reversed().mapIndexed { index, c ->
                val digit = c - '0'
                // From the right, every second digit is doubled and 9 is subtracted above 9, so 7
                // doubles to 14 and counts as 5. The total must be a multiple of 10.
                if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
            }.sum() % 10 == 0

        /** The last day of the month an expiry of the form MM/YY (or MM/YYYY) names, null when gone by or no date. */
        fun expirationDate(expiration: String, today: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))): Date? {
            val parts = expiration.trim().split('/')
            // "07/27" gives month 7.
            val month = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: return null
            // A one- or three-digit year is refused.
            val year = parts.getOrNull(1)?.trim()?.takeIf { it.length == 2 || it.length == 4 }?.toIntOrNull() ?: return null
            // Extra parts such as "1/2/3" fail here even though the month and year parsed.
            if (parts.size != 2 || month !in 1..12) return null
            val lastDay = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                // clear() zeroes the time fields so the result is midnight UTC, not the current
                // time of day. Two-digit years become 20YY, so 27 becomes 2027. The day is then
                // moved to the month's last, 29 for a leap-year February.
                clear()
                set(if (year < 100) 2000 + year else year, month - 1, 1)
                set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            // The comparison uses month counts (year × 12 + month), so a card stays valid through
            // its whole expiry month and only earlier months count as expired.
            val expired = lastDay.get(Calendar.YEAR) * 12 + lastDay.get(Calendar.MONTH) <
                today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH)
            return if (expired) null else lastDay.time
        }

        /**
         * Only the first digit is looked at; an empty number gives "Card".
         */
        fun cardType(number: String): String = when (number.firstOrNull()) {
            '4' -> "Visa"
            '5' -> "MasterCard"
            '3' -> "AmericanExpress"
            else -> "Card"
        }
    }
}

/** Where adding a card stands: its number or expiry refused, being saved, added (the card), or failed. */
sealed class AddCardState {
    object Idle : AddCardState()
    object InvalidNumber : AddCardState()
    object InvalidExpiration : AddCardState()
    object Saving : AddCardState()
    class Added(val paymentMethod: PaymentMethod) : AddCardState()
    class Failed(val error: Exception) : AddCardState()
}
