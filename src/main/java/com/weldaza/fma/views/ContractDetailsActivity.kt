/*
 * Shows one contract and, once the buyer agrees, adds its package to the cart and hands off to the
 * contract checkout. The contract arrives as JSON in the intent built by createIntent and is read
 * back in onCreate. The agree button gives this activity to the cart presenter as its callback, so
 * onCartChanged is where the checkout starts. The launcher's result then decides whether this
 * screen closes.
 */
package com.weldaza.fma.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.cart.presentation.CartCheckoutPresenter
import com.android.volley.VolleyError
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.profile.formatCurrency
import com.weldaza.fma.util.CartRequestBuilder
import errors.ErrorDialogs
import json.JsonUtils

/**
 * A contract picked on the services screen: its name and price, paid by autopay. Agreeing to it puts its package in the
 * buyer's cart, then opens the cart's contract checkout; the checkout's result (555 for a purchase, 667 for a cancelled
 * payment) goes back to the services screen.
 */
class ContractDetailsActivity : BmaAppCompatActivity(), CartRequestBuilder.CartRequestCallback {

    private lateinit var contract: CatalogPackage
    private var region: String? = null

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires.
     * Any result code other than 555 or 667 leaves this screen open, so the buyer can agree again.
     */
    private val checkoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == 555 || it.resultCode == 667) {
            setResult(it.resultCode, it.data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a readable contract the activity finishes before any view is set. Nothing reads
        // the uninitialised contract afterwards, because the button that leads to the cart is
        // never built.
        contract = JsonUtils.fromJson(intent.getStringExtra(ARG_CONTRACT), CatalogPackage::class.java) ?: return finish()
        region = intent.getStringExtra(ARG_REGION)
        title = contract.name
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(this).apply { text = contract.name })
        content.addView(TextView(this).apply { text = getString(R.string.contract_details_price, formatCurrency(contract.price)) })
        content.addView(Button(this).apply {
            setText(R.string.contract_details_agree)
            setOnClickListener {
                // This activity is passed as the cart callback, so success or failure comes back
                // through onCartChanged or onRequestFailed.
                CartCheckoutPresenter().addToCartFromCatalog(null, null, contract, null, this@ContractDetailsActivity)
            }
        })
        setContentView(content)
    }

    override fun onCartChanged() {
        // The catalog contract is wrapped as a cart package, and the region from the intent is
        // passed on unchanged, possibly null.
        checkoutLauncher.launch(POSCheckoutActivity.createContractIntent(this, CartPackage(contract), region))
    }

    override fun onRequestFailed(error: VolleyError) {
        ErrorDialogs.show(this, error)
    }

    /**
     * Kept empty: this screen shows no cart to reload and does nothing on a cancelled checkout.
     */
    override fun reloadCart() = Unit

    override fun onCheckoutCancelled() = Unit

    companion object {
        private const val ARG_CONTRACT = "ContractDetailsActivity.ARG_CONTRACT"
        private const val ARG_REGION = "ContractDetailsActivity.ARG_REGION"

        fun createIntent(context: Context, contract: CatalogPackage, region: String?): Intent =
            Intent(context, ContractDetailsActivity::class.java)
                .putExtra(ARG_CONTRACT, JsonUtils.toJson(contract))
                .putExtra(ARG_REGION, region)
    }
}
