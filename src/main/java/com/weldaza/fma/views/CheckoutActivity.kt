/*
 * Hosts the checkout screen: it reads an ItemInitializer from the launching intent, hands it to
 * CheckoutViewModel, and draws the UI with Compose inside BmaTheme. Collectors started in onCreate
 * pass view-model flows to helper collector objects, which call back into the internal show
 * methods for prompts, errors and payment steps. Card entry and card selection both use one result
 * launcher, so whichever card the user chooses reaches onPaymentMethodResult. Strong customer
 * authentication runs in a custom tab through a second launcher. Dialogs are looked up by tag
 * before being built, so an instance restored by the fragment manager is reused.
 */
package com.weldaza.fma.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.checkout.state.CheckoutFailure
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.model.LocationMBOSettings
import com.weldaza.fma.util.DialogUtils
import com.weldaza.fma.util.KeyboardUtils
import com.weldaza.fma.views.fragments.dialogs.InputDialogFragment
import com.weldaza.fma.views.viewmodels.CheckoutDetails
import com.weldaza.fma.views.viewmodels.CheckoutEvent
import com.weldaza.fma.views.viewmodels.CheckoutViewModel
import com.weldaza.fma.views.viewmodels.ItemInitializer
import com.weldaza.fma.views.viewmodels.ViewState
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.connect.utils.POSPaymentUtils
import config.AppConfigStore
import dialogs.BaseDialogFragment
import json.JsonUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CheckoutActivity : BmaAppCompatActivity() {

    internal val viewModel: CheckoutViewModel by viewModel()

    internal var hasSavedPaymentCard = false

    /**
     * Registered as a field initializer so that it exists before the activity starts, as the
     * Activity Result API requires. Cancelled results and OK results without data are ignored.
     */
    private val addPaymentCardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    viewModel.onPaymentMethodResult(it)
                }
            }
        }

    /**
     * Only RESULT_OK from the authentication tab dismisses the checkout through the view model;
     * any other result leaves the screen unchanged.
     */
    private val scaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                viewModel.onEvent(CheckoutEvent.Dismiss)
            }
        }

    /**
     * Each cached dialog reference is re-read from supportFragmentManager by its tag before use,
     * so after recreation it points at the restored fragment rather than a stale one.
     */
    private var promoCodeDialog: InputDialogFragment? = null
    private val promoCodeDialogTag = "PROMO_CODE_DIALOG_TAG"
    private var giftCardDialog: InputDialogFragment? = null
    private val giftCardDialogTag = "GIFT_CARD_DIALOG_TAG"
    private val giftCardConfirmationDialogTag = "GIFT_CARD_CONFIRMATION_DIALOG_TAG"
    private var accountCreditDialog: BaseDialogFragment<*>? = null
    private val accountCreditConfirmationDialogTag = "ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG"
    private var checkoutFailureDialog: BaseDialogFragment<*>? = null
    private val checkoutFailureDialogTag = "CHECKOUT_FAILURE_DIALOG_TAG"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing ARG_INITIALIZER extra, or one that reads back as null, ends the screen through
        // finishCheckout before the view model is initialized.
        if (intent.hasExtra("ARG_INITIALIZER")) {
            LocationMBOSettings.getLocale(
                AppConfigStore.getInstance(this).getSettings()
            )
            val initializer =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.extras?.getParcelable(
                        "ARG_INITIALIZER",
                        ItemInitializer::class.java
                    )
                } else {
                    intent.extras?.getParcelable("ARG_INITIALIZER")
                }
            initializer?.let {
                viewModel.initialize(it)
            } ?: run {
                finishCheckout()
            }
        } else {
            finishCheckout()
        }

        // repeatOnLifecycle restarts the closure each time the lifecycle reaches CREATED and
        // cancels it when the lifecycle drops below that state.
        lifecycleScope.launch {
            repeatOnLifecycle(
                Lifecycle.State.CREATED,
                CheckoutActivityOnCreateClosure1x1(this@CheckoutActivity)
            )
        }

        // The catalog item flow is collected only while the activity is at least STARTED, so its
        // events are not handled while the screen is stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.catalogItem().collect(CheckoutEventCollector(this@CheckoutActivity))
        }

        // A plain launch collects payment-method updates for as long as lifecycleScope lives,
        // regardless of whether the screen is visible.
        lifecycleScope.launch {
            viewModel.paymentMethodFlow.collect(CheckoutLoadingCollector(this@CheckoutActivity))
        }

        setContent {
            BmaTheme(content = CheckoutActivityOnCreateClosure4x1(this@CheckoutActivity))
        }

        Toast.makeText(this, "Entering cart repository screen", Toast.LENGTH_LONG).show()

    }

    /**
     * Shared exit path for a missing initializer and for a cancelled authentication prompt. It
     * reports result code 667 to the caller.
     */
    private fun finishCheckout() {
        setResult(667)
        finish()
    }

    private fun launchScaCustomTab(authorizationUrl: String) {
        scaLauncher.launch(
            SCACustomTabActivity.createIntent(
                context = this,
                url = authorizationUrl
            )
        )
    }

    /**
     * When the view model has no payment configuration, nothing is launched and the prompt closes
     * without any further effect.
     */
    private fun launchAddPaymentCard() {
        viewModel.getPaymentConfiguration()?.let {
            val intent = AddPaymentCardActivity.createIntent(this, it, false)
            addPaymentCardLauncher.launch(intent)
        }
    }

    /**
     * Reuses addPaymentCardLauncher, so a card picked in the selector is delivered the same way as
     * a newly added card.
     */
    private fun launchPaymentSelector() {
        addPaymentCardLauncher.launch(
            viewModel.createPaymentSelectorIntent(this)
        )
    }

    /**
     * Sets result code 555 with the product and user names for the caller, but does not finish the
     * activity.
     */
    internal fun setCartResult() {
        Intent().apply {
            putExtra(
                "ShoppingCart.ARG_PRODUCT_NAME", viewModel.getProductName()
            )
            putExtra("ShoppingCart.ARG_USER_FIRST_NAME", viewModel.getUserFirstName())
            setResult(555, this)
        }
    }

    /**
     * The confirmation is built only when no fragment with this tag exists. Confirming dismisses
     * it and sends AccountCreditApplied with the given id.
     */
    internal fun showAccountCreditPrompt(accountCreditId: String) {
        accountCreditDialog =
            supportFragmentManager.findFragmentByTag(accountCreditConfirmationDialogTag) as BaseDialogFragment<*>?
        if (accountCreditDialog == null) {
            accountCreditDialog = DialogUtils.createConfirmationDialog(
                supportFragmentManager,
                accountCreditConfirmationDialogTag,
                R.string.message_account_credit_usage
            ) { dialog, _ ->
                dialog.dismiss()
                viewModel.onEvent(CheckoutEvent.AccountCreditApplied(accountCreditId, false))
            }
        }
        accountCreditDialog?.show(supportFragmentManager)
    }

    internal fun showAddPaymentPrompt() {
        AlertDialog.Builder(this)
            .setTitle(R.string.please_add_payment_method)
            .setMessage(R.string.add_payment_method_message)
            .setPositiveButton(R.string.button_continue) { dialog, _ ->
                startPayment()
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog?.dismiss()
            }
            .show()
    }

    /**
     * A promo-code error whose exception maps to a message is shown as a short toast. A promo-code
     * error without an exception, and every other failure type, opens the failure dialog instead.
     */
    internal fun showCheckoutError(errorEvent: ViewState.ErrorState) {
        val checkoutError = errorEvent.error.errorType
        if (checkoutError is CheckoutFailure.PromoCodeError) {
            checkoutError.exception?.let {
                getString(POSPaymentUtils.getErrorMessageId(it))
            }?.let {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            } ?: run {
                showCheckoutFailureDialog()
            }
        } else {
            showCheckoutFailureDialog()
        }
    }

    private fun showCheckoutFailureDialog() {
        checkoutFailureDialog =
            supportFragmentManager.findFragmentByTag(checkoutFailureDialogTag) as BaseDialogFragment<*>?
        if (checkoutFailureDialog == null) {
            checkoutFailureDialog = DialogUtils.createMessageDialog(
                supportFragmentManager,
                checkoutFailureDialogTag,
                R.string.error_checkout_failed_title,
                R.string.error_checkout_failed_message
            ) { d, _ -> d.dismiss() }
        }
        // The visibility check keeps repeated error events from showing the same dialog on top of
        // itself.
        if (null != checkoutFailureDialog && !checkoutFailureDialog!!.isVisible) {
            checkoutFailureDialog?.show(supportFragmentManager)
        }
    }

    internal fun showErrorToast(errorStringId: Int) {
        Toast.makeText(this, errorStringId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Unlike the other dialogs, this one is built anew on every call without a tag lookup.
     * Confirming sends Retry to the view model.
     */
    internal fun showGiftCardUsagePrompt() {
        DialogUtils.createConfirmationDialog(
            supportFragmentManager,
            giftCardConfirmationDialogTag,
            R.string.message_gift_card_usage
        ) { dialog, _ ->
            dialog.dismiss()
            viewModel.onEvent(CheckoutEvent.Retry)
        }.show(supportFragmentManager)
    }

    /**
     * The flow is the same as the promo code entry, but the text is sent as GiftCodeEntered.
     */
    internal fun showGiftCardEntry(isApplied: Boolean) {
        giftCardDialog = supportFragmentManager.findFragmentByTag(giftCardDialogTag) as InputDialogFragment?
        if (giftCardDialog == null) {
            val inputDialog = InputDialogFragment()
                .setHint(R.string.gift_card_hint)
                .setLabel(R.string.gift_card_label)
                .setMessage(R.string.gift_card_message)
                .setPositiveButton(R.string.redeem)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setDialogTag(giftCardDialogTag) as InputDialogFragment
            inputDialog.setPositiveClickListener { dialog, view ->
                KeyboardUtils.hideKeyboard(
                    view.context, view
                )
                // A null input leaves the field as it is. Blank input is not sent but is still
                // cleared. The dialog is dismissed in every case.
                val promoCode = (dialog as? InputDialogFragment)?.getInputText()
                if (null != promoCode) {
                    if (promoCode.isNotBlank()) {
                        viewModel.onEvent(
                            CheckoutEvent.GiftCodeEntered(
                                promoCode
                            )
                        )
                    }
                    // clear the entered code
                    (dialog as InputDialogFragment).setInputText(null)
                }
                dialog.dismiss()
            }
            giftCardDialog = inputDialog
        }
        giftCardDialog?.show(supportFragmentManager)
    }

    /**
     * Continue opens the authorization URL in a custom tab, whose result scaLauncher handles.
     * Cancel leaves checkout with result code 667.
     */
    internal fun showScaPrompt(authorizationUrl: String) {
        AlertDialog.Builder(this)
            .setMessage(R.string.sca_authentication_message)
            .setPositiveButton(R.string.button_continue) { dialog, _ ->
                launchScaCustomTab(authorizationUrl = authorizationUrl)
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                finishCheckout()
            }
            .show()
    }

    /**
     * The positive listener is attached only when the dialog is first built. A dialog restored
     * from the fragment manager is shown again as it is.
     */
    internal fun showPromoCodeEntry(isApplied: Boolean) {
        promoCodeDialog = supportFragmentManager.findFragmentByTag(promoCodeDialogTag) as InputDialogFragment?
        if (promoCodeDialog == null) {
            val inputDialog = InputDialogFragment()
                .setHint(R.string.promo_code_hint)
                .setLabel(R.string.promo_code_title)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setMessage(R.string.promo_code_message)
                .setPositiveButton(R.string.redeem)
                .setDialogTag(promoCodeDialogTag) as InputDialogFragment
            inputDialog.setPositiveClickListener { dialog, view ->
                KeyboardUtils.hideKeyboard(
                    view.context, view
                )
                // For example, an input of "  " is not sent as PromoCodeEntered, but the field is
                // still reset to null before the dialog is dismissed.
                val promoCode = (dialog as? InputDialogFragment)?.getInputText()
                if (null != promoCode) {
                    if (promoCode.isNotBlank()) {
                        viewModel.onEvent(
                            CheckoutEvent.PromoCodeEntered(
                                promoCode
                            )
                        )
                    }
                    // clear the entered code
                    (dialog as InputDialogFragment).setInputText(null)
                }
                dialog.dismiss()
            }
            promoCodeDialog = inputDialog
        }

        promoCodeDialog?.show(supportFragmentManager)
    }

    /**
     * hasSavedPaymentCard must be set before this is called. While it is false, the user always
     * goes straight to card entry, even when saved cards exist.
     */
    internal fun startPayment() {
        if (hasSavedPaymentCard) {
            launchPaymentSelector()
        } else {
            // launch add card directly
            launchAddPaymentCard()
        }
    }

    companion object {
        /**
         * Builds the intent that onCreate expects: the catalog item is serialized to JSON and
         * wrapped with the checkout details under ARG_INITIALIZER.
         */
        fun createIntent(
            context: Context,
            catalogItem: CatalogItem,
            values: CheckoutDetails
        ) = Intent(
            context, CheckoutActivity::class.java
        ).apply {
            val jsonCatalog = JsonUtils.toJson(catalogItem)
            putExtra(
                "ARG_INITIALIZER",
                ItemInitializer.CatalogItemInitializer(
                    catalogItem = jsonCatalog,
                    otherValues = values
                )
            )

        }
    }


}
