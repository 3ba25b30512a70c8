/*
 * Builds its whole screen in code. It shows a button for each credit card in the configuration,
 * two fields and an add button for a new card, and, when alternate methods are passed, a Compose
 * option list on top. Every path ends in finishWith, which returns the chosen method as JSON and
 * closes the screen. A new card first goes through the view model, whose state the activity
 * observes.
 */
package com.weldaza.fma.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.createPaymentOptionSelectionFromJava
import com.weldaza.fma.feature.buy.AddCardState
import com.weldaza.fma.feature.buy.AddPaymentCardViewModel
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.model.payment.AlternatePaymentsConfigData
import errors.ErrorDialogs
import json.JsonUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks the card that pays a purchase: one of the cards on file of the [PaymentConfiguration] it is given, or a new
 * card whose number and expiry [AddPaymentCardViewModel] checks (and saves on file when the caller asks to save it),
 * or one of the alternate methods (iDEAL, Google Pay, ...) that a checkout offers with it. The method goes back as
 * [ARG_PAYMENT_METHOD] with RESULT_OK.
 */
class AddPaymentCardActivity : BmaAppCompatActivity() {
    private val viewModel: AddPaymentCardViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.add_payment_method)
        // The configuration arrives as JSON and is null when the caller passed none; then no saved
        // cards are listed and no alternate method can be matched.
        val configuration = JsonUtils.fromJson(intent.getStringExtra(ARG_PAYMENT_CONFIGURATION), PaymentConfiguration::class.java)
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        configuration?.paymentMethods.orEmpty().filter { it.isCreditCard }.forEach { card ->
            content.addView(Button(this).apply {
                // Shows the card type, masking dots and the last four digits.
                text = "${card.cardType} •••• ${card.cardLastFour}"
                setOnClickListener { finishWith(card) }
            })
        }
        val cardNumber = EditText(this).apply {
            // The ids let the platform keep what was typed in these fields when the activity is
            // recreated.
            id = R.id.cardNumber
            setHint(R.string.card_number_hint)
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        content.addView(cardNumber)
        val cardExpiration = EditText(this).apply {
            id = R.id.cardExpiration
            setHint(R.string.card_expiration_hint)
            inputType = InputType.TYPE_CLASS_DATETIME
        }
        content.addView(cardExpiration)
        val addCardButton = Button(this).apply {
            id = R.id.addCardButton
            setText(R.string.add_payment_method)
            setOnClickListener {
                // The save choice comes from the intent; the outcome arrives through the observed
                // state, not here.
                viewModel.addCard(cardNumber.text.toString(), cardExpiration.text.toString(), intent.getBooleanExtra(ARG_SAVE_CARD, false))
            }
        }
        content.addView(addCardButton)
        // The extra is read back as the map createIntent put in; a missing or empty map shows no
        // alternate options.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (intent.getSerializableExtra(ARG_ALTERNATE_PAYMENTS) as? Map<String, Pair<Boolean, Boolean>>)?.takeIf { it.isNotEmpty() }?.let {
            // Index 0 puts the options above the saved cards.
            val options = ComposeView(this).also { view -> content.addView(view, 0) }
            // A chosen type returns the first alternate method of the configuration whose type
            // matches, ignoring case; with no such method, focus moves to the card number field
            // instead.
            createPaymentOptionSelectionFromJava(options, { type ->
                configuration?.paymentMethods?.firstOrNull { method -> method.isAlternatePayment && method.type.equals(type, ignoreCase = true) }
                    ?.let { method -> finishWith(method) } ?: cardNumber.requestFocus()
            }, AlternatePaymentsConfigData(it))
        }
        setContentView(content)

        // While a save runs, the add button is off, which keeps a second tap from starting another
        // save. Invalid input marks its field, a failure shows an error dialog and an added card
        // is returned; other states only turn the button back on.
        viewModel.state.observe(this) { state ->
            addCardButton.isEnabled = state !is AddCardState.Saving
            when (state) {
                is AddCardState.InvalidNumber -> cardNumber.error = getString(R.string.card_number_invalid)
                is AddCardState.InvalidExpiration -> cardExpiration.error = getString(R.string.card_expiration_invalid)
                is AddCardState.Added -> finishWith(state.paymentMethod)
                is AddCardState.Failed -> ErrorDialogs.show(this, state.error)
                else -> {}
            }
        }
    }

    private fun finishWith(card: PaymentMethod) {
        // Serialized to a JSON string, so a reader turns it back with JsonUtils.
        setResult(RESULT_OK, Intent().putExtra(ARG_PAYMENT_METHOD, JsonUtils.toJson(card)))
        finish()
    }

    companion object {
        const val ARG_PAYMENT_METHOD = "AddPaymentCardActivity.ARG_PAYMENT_METHOD"
        private const val ARG_PAYMENT_CONFIGURATION = "AddPaymentCardActivity.ARG_PAYMENT_CONFIGURATION"
        private const val ARG_SAVE_CARD = "AddPaymentCardActivity.ARG_SAVE_CARD"
        private const val ARG_ALTERNATE_PAYMENTS = "AddPaymentCardActivity.ARG_ALTERNATE_PAYMENTS"

        /**
         * JvmOverloads lets Java callers leave out the alternate methods; their map is copied into
         * a HashMap, which the intent carries as a Serializable.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            paymentConfiguration: PaymentConfiguration?,
            saveCard: Boolean,
            alternatePayments: AlternatePaymentsConfigData? = null,
        ): Intent = Intent(context, AddPaymentCardActivity::class.java)
            .putExtra(ARG_PAYMENT_CONFIGURATION, paymentConfiguration?.let { JsonUtils.toJson(it) })
            .putExtra(ARG_SAVE_CARD, saveCard)
            .putExtra(ARG_ALTERNATE_PAYMENTS, alternatePayments?.let { HashMap(it.supportedPaymentsMap) })
    }
}
