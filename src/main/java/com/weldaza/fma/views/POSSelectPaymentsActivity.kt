package com.weldaza.fma.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.connect.utils.POSPaymentUtils
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.createPaymentOptionSelectionFromJava
import com.weldaza.fma.feature.buy.PurchaseProvider
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.model.payment.getAlternatePaymentsConfigData
import com.weldaza.fma.util.POSCache
import json.JsonUtils
import org.koin.java.KoinJavaComponent

/**
 * Picks what pays the point-of-sale checkout's cart, among the payment methods of the checkout's [POSCache]: a card on
 * file, a new card (added on [AddPaymentCardActivity]), or one of the alternate methods the site offers (iDEAL, Google
 * Pay, ...). A picked card replaces the cart's card (balances stay applied) and the cache goes back as [ARG_POS_CACHE]
 * with RESULT_OK; an alternate method goes back by its type ([ARG_PAYMENT_METHOD_TYPE]) with [RESULT_ALTERNATE_PAYMENT].
 */
class POSSelectPaymentsActivity : BmaAppCompatActivity() {

    /**
     * Rebuilt from the intent extra in onCreate. The buttons, the options and the add-card result
     * all read it after that.
     */
    private lateinit var posCache: POSCache

    /**
     * Registered when the activity is built, because activity result registration must happen
     * before the activity starts. When the result yields no card, the picker stays open. A new
     * card is added to the cache before it is selected.
     */
    private val addCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        JsonUtils.fromJson(result.data?.getStringExtra(AddPaymentCardActivity.ARG_PAYMENT_METHOD), PaymentMethod::class.java)
            ?.let { card ->
                posCache.addPaymentMethod(card)
                finishWith(card)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.pos_select_payment_title)
        // The cart arrives as a bundle and leaves as a new bundle in finishWith. Changes made here
        // reach the caller only through that result.
        posCache = POSCache(intent.getBundleExtra(ARG_POS_CACHE))
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Only credit cards on file get a button. Each button shows the card's last four digits.
        posCache.getPaymentMethods().orEmpty().filter { it.isCreditCard }.forEach { card ->
            content.addView(Button(this).apply {
                text = getString(R.string.pos_card_format, card.cardLastFour)
                setOnClickListener { finishWith(card) }
            })
        }
        // Which alternate methods show depends on the purchase provider, on whether Google Pay
        // already completed, and on whether the cart holds a contract.
        val alternatePayments = getAlternatePaymentsConfigData(
            KoinJavaComponent.get<PurchaseProvider>(PurchaseProvider::class.java)(Unit),
            intent.getBooleanExtra(ARG_GOOGLE_PAY_COMPLETED, false),
            POSPaymentUtils.hasContract(posCache.getCart()),
            posCache
        )
        val options = ComposeView(this).also { content.addView(it) }
        createPaymentOptionSelectionFromJava(options, { type ->
            if (type == "CreditCard") {
                addCardLauncher.launch(AddPaymentCardActivity.createIntent(this, posCache.getPaymentConfiguration(), false))
            } else {
                // Only the type goes back. The cache is not returned on this path.
                setResult(RESULT_ALTERNATE_PAYMENT, Intent().putExtra(ARG_PAYMENT_METHOD_TYPE, type))
                finish()
            }
        }, alternatePayments)
        setContentView(content)
    }

    /**
     * Selecting the card in the consumption map replaces the cart's card. The whole cache then
     * goes back, saved to a bundle.
     */
    private fun finishWith(card: PaymentMethod) {
        posCache.getConsumptionMap().selectPaymentMethod(card)
        setResult(RESULT_OK, Intent().putExtra(ARG_POS_CACHE, posCache.saveToBundle()))
        finish()
    }

    companion object {
        const val ARG_POS_CACHE = "POSSelectPaymentsActivity.ARG_POS_CACHE"
        private const val ARG_GOOGLE_PAY_COMPLETED = "POSSelectPaymentsActivity.ARG_GOOGLE_PAY_COMPLETED"

        /** The result code and extra of an alternate method, as [POSCheckoutActivity] reads them. */
        const val RESULT_ALTERNATE_PAYMENT = 48238492
        const val ARG_PAYMENT_METHOD_TYPE = "paymentMethodType"

        /**
         * JvmStatic lets Java callers use it without going through Companion.
         */
        @JvmStatic
        fun createIntent(context: Context, posCache: POSCache, googlePayCompleted: Boolean): Intent =
            Intent(context, POSSelectPaymentsActivity::class.java)
                .putExtra(ARG_POS_CACHE, posCache.saveToBundle())
                .putExtra(ARG_GOOGLE_PAY_COMPLETED, googlePayCompleted)
    }
}
