/*
 * Displays a contract's name and its autopay price, inflating its two rows at construction. The
 * price is formatted as currency for the given locale and placed into a string resource; a null
 * template leaves the name empty.
 */
package com.weldaza.fma.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.pos.packages.ContractTemplate
import com.weldaza.bsma.R
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/** The short summary of the contract a checkout sells: its name and the price of each autopay, in the studio's currency. */
class MiniContractSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val nameText: TextView
    private val autopayText: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_mini_contract_summary, this, true)
        nameText = ViewCompat.requireViewById(this, R.id.text_contract_name)
        autopayText = ViewCompat.requireViewById(this, R.id.text_contract_autopay)
    }

    fun setContractTemplate(
        contractTemplate: ContractTemplate?,
        autopayPrice: BigDecimal,
        locale: Locale,
        paymentConfiguration: PaymentConfiguration?,
    ) {
        nameText.text = contractTemplate?.name
        // NumberFormat.getCurrencyInstance(locale) takes the currency and its symbol from the
        // locale, so the same amount renders differently per locale; the result fills the
        // contract_autopay_price placeholder.
        autopayText.text = context.getString(R.string.contract_autopay_price, NumberFormat.getCurrencyInstance(locale).format(autopayPrice))
    }
}
