/*
 * Shows a checkout's money lines, inflated once in the constructor and looked up by id. setTotals
 * writes the subtotal and tax (zero when null) and today's total. It routes the discount, account
 * credit and gift card through showDeduction, which hides a row whose amount is null or zero.
 * setInfoIcon toggles an end icon on the total's label, and getTodaysTotalLabel exposes that label
 * to callers.
 */
package com.weldaza.fma.views.widgets.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.connect.utils.POSPaymentUtils
import com.weldaza.bsma.R
import java.math.BigDecimal

/**
 * The checkout's totals: subtotal, discount, taxes, the account credit and gift card balance applied (each of these
 * three only when there is one), and today's total, whose label can carry an info icon (tapped for its explanation).
 */
class TotalsRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    /**
     * One formatter serves every amount this view writes.
     */
    private val currencyFormat = POSPaymentUtils.getCurrencyFormat()
    private val subtotalText: TextView
    private val discountText: TextView
    private val taxText: TextView
    private val accountCreditText: TextView
    private val giftCardText: TextView
    private val todaysTotalText: TextView
    private val todaysTotalLabel: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_totals_row, this, true)
        subtotalText = ViewCompat.requireViewById(this, R.id.text_subtotal_amount)
        discountText = ViewCompat.requireViewById(this, R.id.text_discount_amount)
        taxText = ViewCompat.requireViewById(this, R.id.text_tax_amount)
        accountCreditText = ViewCompat.requireViewById(this, R.id.text_account_credit_amount)
        giftCardText = ViewCompat.requireViewById(this, R.id.text_gift_card_amount)
        todaysTotalText = ViewCompat.requireViewById(this, R.id.text_todays_total_amount)
        todaysTotalLabel = ViewCompat.requireViewById(this, R.id.text_todays_total)
    }

    fun setTotals(
        amountDue: BigDecimal,
        subtotal: BigDecimal?,
        tax: BigDecimal?,
        discount: BigDecimal?,
        accountBalance: BigDecimal?,
        giftCardBalance: BigDecimal?,
        paymentConfiguration: PaymentConfiguration?,
    ) {
        subtotalText.text = currencyFormat.format(subtotal ?: BigDecimal.ZERO)
        taxText.text = currencyFormat.format(tax ?: BigDecimal.ZERO)
        showDeduction(R.id.row_discount, discountText, discount)
        showDeduction(R.id.row_account_credit, accountCreditText, accountBalance)
        showDeduction(R.id.row_gift_card, giftCardText, giftCardBalance)
        todaysTotalText.text = currencyFormat.format(amountDue)
    }

    private fun showDeduction(rowId: Int, amountText: TextView, amount: BigDecimal?) {
        // A row shows only for a non-null, non-zero amount; signum() ignores scale, so 0.00 hides
        // the row just as 0 does.
        val shown = amount != null && amount.signum() != 0
        ViewCompat.requireViewById<View>(this, rowId).visibility = if (shown) View.VISIBLE else View.GONE
        if (shown) {
            // The amount goes into the deduction string as its absolute value, so -5.00 and 5.00
            // both display as 5.00 inside that template; the !! holds because shown implies
            // non-null.
            amountText.text = context.getString(R.string.pos_totals_deduction, currencyFormat.format(amount!!.abs()))
        }
    }

    fun setInfoIcon(shown: Boolean) {
        // The slots are start, top, end and bottom: the icon goes in the end slot, and 0 clears
        // it, so passing false removes any icon set before.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            todaysTotalLabel, 0, 0, if (shown) R.drawable.ic_info else 0, 0
        )
    }

    fun getTodaysTotalLabel(): TextView = todaysTotalLabel
}
