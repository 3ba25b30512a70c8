package com.weldaza.fma.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.util.POSCache

/**
 * Picks the card on file that pays the point-of-sale checkout's cart, among the payment methods of the checkout's
 * [POSCache]: the picked card replaces the cart's card (balances stay applied), and the cache goes back as
 * [ARG_POS_CACHE] with RESULT_OK.
 */
class POSSelectPaymentsActivity : BmaAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.pos_select_payment_title)
        val posCache = POSCache(intent.getBundleExtra(ARG_POS_CACHE))
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        posCache.getPaymentMethods().orEmpty().filter { it.isCreditCard }.forEach { card ->
            content.addView(Button(this).apply {
                text = getString(R.string.pos_card_format, card.cardLastFour)
                setOnClickListener {
                    posCache.getConsumptionMap().selectPaymentMethod(card)
                    setResult(RESULT_OK, Intent().putExtra(ARG_POS_CACHE, posCache.saveToBundle()))
                    finish()
                }
            })
        }
        setContentView(content)
    }

    companion object {
        const val ARG_POS_CACHE = "POSSelectPaymentsActivity.ARG_POS_CACHE"
        private const val ARG_GOOGLE_PAY_COMPLETED = "POSSelectPaymentsActivity.ARG_GOOGLE_PAY_COMPLETED"

        @JvmStatic
        fun createIntent(context: Context, posCache: POSCache, googlePayCompleted: Boolean): Intent =
            Intent(context, POSSelectPaymentsActivity::class.java)
                .putExtra(ARG_POS_CACHE, posCache.saveToBundle())
                .putExtra(ARG_GOOGLE_PAY_COMPLETED, googlePayCompleted)
    }
}
