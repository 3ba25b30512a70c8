package com.weldaza.fma.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import json.JsonUtils

/**
 * Picks the card that pays a purchase: one of the cards on file of the [PaymentConfiguration] it is given, or a new
 * card whose number is entered (checked by its Luhn digit). The card goes back as [ARG_PAYMENT_METHOD] with RESULT_OK.
 */
class AddPaymentCardActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.add_payment_method)
        val configuration = JsonUtils.fromJson(intent.getStringExtra(ARG_PAYMENT_CONFIGURATION), PaymentConfiguration::class.java)
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        configuration?.paymentMethods.orEmpty().filter { it.isCreditCard }.forEach { card ->
            content.addView(Button(this).apply {
                text = "${card.cardType} •••• ${card.cardLastFour}"
                setOnClickListener { finishWith(card) }
            })
        }
        val cardNumber = EditText(this).apply {
            id = R.id.cardNumber
            setHint(R.string.card_number_hint)
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        content.addView(cardNumber)
        content.addView(Button(this).apply {
            id = R.id.addCardButton
            setText(R.string.add_payment_method)
            setOnClickListener {
                val number = cardNumber.text.toString().filter { it.isDigit() }
                if (isValidCardNumber(number)) {
                    finishWith(PaymentMethod(type = "CreditCard", cardType = cardType(number), cardLastFour = number.takeLast(4), token = number))
                } else {
                    cardNumber.error = getString(R.string.card_number_invalid)
                }
            }
        })
        setContentView(content)
    }

    private fun finishWith(card: PaymentMethod) {
        setResult(RESULT_OK, Intent().putExtra(ARG_PAYMENT_METHOD, JsonUtils.toJson(card)))
        finish()
    }

    companion object {
        const val ARG_PAYMENT_METHOD = "AddPaymentCardActivity.ARG_PAYMENT_METHOD"
        private const val ARG_PAYMENT_CONFIGURATION = "AddPaymentCardActivity.ARG_PAYMENT_CONFIGURATION"
        private const val ARG_SAVE_CARD = "AddPaymentCardActivity.ARG_SAVE_CARD"

        @JvmStatic
        fun createIntent(context: Context, paymentConfiguration: PaymentConfiguration?, saveCard: Boolean): Intent =
            Intent(context, AddPaymentCardActivity::class.java)
                .putExtra(ARG_PAYMENT_CONFIGURATION, paymentConfiguration?.let { JsonUtils.toJson(it) })
                .putExtra(ARG_SAVE_CARD, saveCard)

        /** A card number of 13 to 19 digits whose Luhn check digit holds. */
        fun isValidCardNumber(number: String): Boolean =
            number.length in 13..19 && number.reversed().mapIndexed { index, c ->
                val digit = c - '0'
                if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
            }.sum() % 10 == 0

        private fun cardType(number: String): String = when (number.first()) {
            '4' -> "Visa"
            '5' -> "MasterCard"
            '3' -> "AmericanExpress"
            else -> "Card"
        }
    }
}
