/*
 * Shows a profile wallet list of PaymentState items in four kinds of rows: account balance,
 * payment method, purchase, and empty-or-action. getItemViewType gives each row that the base
 * CatalogAdapter marks as regular a wallet view type. layoutForViewType and createViewHolder turn
 * that type into a layout and a binding-backed holder. bindItemViewHolder casts the item and
 * holder for the same type and maps the item to a view model before binding it. The companion
 * supplies the section header text for each item, and delete and empty-action clicks reach
 * listeners that are held only through WeakReference.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.view.setOnClickAction
import com.weldaza.fma.feature.profile.presentation.AccountBalanceView
import com.weldaza.fma.feature.profile.presentation.PaymentMethodView
import com.weldaza.fma.feature.profile.presentation.ProfileAction
import com.weldaza.fma.feature.profile.presentation.ProfileEmptyActionViewItem
import com.weldaza.fma.feature.profile.presentation.PaymentState
import com.weldaza.fma.feature.profile.presentation.PurchaseViewItem
import com.weldaza.fma.feature.profile.presentation.mapper.toCardSummaryItem
import com.weldaza.fma.feature.profile.presentation.mapper.toCardUiModel
import com.weldaza.fma.feature.profile.presentation.mapper.toEmptyWalletState
import com.weldaza.fma.feature.profile.presentation.mapper.toGiftCardUiModel
import com.weldaza.fma.feature.profile.presentation.mapper.toWalletActionState
import com.weldaza.fma.feature.profile.presentation.mapper.toWalletDateItem
import appui.getThemeColor
import com.weldaza.fma.views.fragments.adapters.CatalogAdapter
import com.weldaza.fma.views.fragments.adapters.CatalogAdapter.SectionHeaderProvider
import app.ui.binding.AccountBalanceRowBinding
import app.ui.binding.EmptyActionRowBinding
import app.ui.binding.PaymentMethodRowBinding
import app.ui.binding.PurchaseRowBinding
import app.model.PaymentMethod2 as PaymentMethodEntity
import java.lang.ref.WeakReference

class ProfileWalletAdapter(
    context: Context,
    items: List<PaymentState>,
) : CatalogAdapter<PaymentState>(
    context,
    R.layout.profile_schedule_header_row,
    android.R.id.text1,
    items,
    createHeaderTextProvider(context),
) {

    companion object {
        /**
         * Account payment methods get the account balance header and purchases get the purchase
         * history header. Every other payment method, plus ActionButton and Empty rows, gets the
         * payment methods header. Both whens are expressions without an else, so a new subtype
         * will not compile until it is given a header here.
         */
        private fun getHeaderText(context: Context, item: PaymentState): String {
            val resId =
                when (item) {
                    is PaymentState.PaymentMethodState -> {
                        when (item.paymentMethodEntity) {
                            is PaymentMethodEntity.Account -> {
                                R.string.profile_wallet_account_balance_section_header_label
                            }
                            is PaymentMethodEntity.ConnectCreditCard,
                            is PaymentMethodEntity.SubscriberCreditCard,
                            is PaymentMethodEntity.GiftCard2,
                            is PaymentMethodEntity.UnknownPaymentMethod,
                            -> {
                                R.string.profile_wallet_payment_methods_section_header_label
                            }
                        }
                    }

                    is PaymentState.Purchase -> {
                        R.string.profile_wallet_purchase_history_section_header_label
                    }

                    is PaymentState.ActionButton,
                    is PaymentState.Empty,
                    -> R.string.profile_wallet_payment_methods_section_header_label
                }
            return context.getString(resId)
        }

        /**
         * The provider passed to the superclass constructor captures this context and resolves
         * each header string when it is called.
         */
        fun createHeaderTextProvider(context: Context): SectionHeaderProvider<PaymentState> {
            return SectionHeaderProvider { item -> getHeaderText(context, item) }
        }

        /**
         * Each wallet view type must be distinct, because layoutForViewType, createViewHolder and
         * bindItemViewHolder all switch on these values to keep the layout, holder class and
         * binding in step.
         */
        private const val PAYMENT_METHOD_TYPE = -790
        private const val ACCOUNT_TYPE = -789
        private const val PURCHASE_TYPE = -791
        private const val EMPTY_ACTION_TYPE = -589
    }

    /**
     * Both listeners are held weakly, so the caller must keep its own strong reference to each
     * lambda. Once a lambda is collected, clicks are silently ignored.
     */
    internal var deleteListener: WeakReference<(position: Int) -> Unit>? = null
    internal var emptyActionListener: WeakReference<() -> Unit>? = null

    fun setEmptyActionListener(listener: () -> Unit) {
        emptyActionListener = WeakReference(listener)
    }

    fun setDeleteListener(listener: (position: Int) -> Unit) {
        this.deleteListener = WeakReference(listener)
    }

    override fun getEmptyStateText(): String {
        return ""
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = super.getItemViewType(position)
        // Only regular rows are split into the wallet row types
        if (viewType != -59) {
            return viewType
        }
        // This cast relies on regular positions holding PaymentState items. For example, a
        // Purchase maps to PURCHASE_TYPE and a GiftCard2 maps to PAYMENT_METHOD_TYPE, so gift
        // cards share the payment method row with credit cards, while Account gets its own row.
        val item = getItem(position) as PaymentState
        return when (item) {
            is PaymentState.PaymentMethodState -> {
                when (item.paymentMethodEntity) {
                    is PaymentMethodEntity.Account -> ACCOUNT_TYPE
                    is PaymentMethodEntity.ConnectCreditCard,
                    is PaymentMethodEntity.SubscriberCreditCard,
                    is PaymentMethodEntity.GiftCard2,
                    is PaymentMethodEntity.UnknownPaymentMethod,
                    -> PAYMENT_METHOD_TYPE
                }
            }
            is PaymentState.Purchase -> PURCHASE_TYPE
            is PaymentState.ActionButton,
            is PaymentState.Empty,
            -> EMPTY_ACTION_TYPE
        }
    }

    /**
     * An unknown view type falls back to the payment method row. This matches the fallback holder
     * in createViewHolder, so the binding class finds the views it expects.
     */
    override fun layoutForViewType(viewType: Int): Int {
        return when (viewType) {
            PAYMENT_METHOD_TYPE -> R.layout.fragment_profile_wallet_payment_method_row
            ACCOUNT_TYPE -> R.layout.fragment_profile_wallet_account_balance_row
            PURCHASE_TYPE -> R.layout.fragment_profile_wallet_purchase
            EMPTY_ACTION_TYPE -> R.layout.fragment_profile_empty_action_row
            else -> R.layout.fragment_profile_wallet_payment_method_row
        }
    }

    /**
     * Each branch casts the holder and the item to the types that getItemViewType and
     * createViewHolder pair with that view type, so the casts hold only while those methods agree.
     * View types outside the four wallet types bind nothing here.
     */
    override fun bindItemViewHolder(
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        viewType: Int,
    ) {
        when (viewType) {
            PAYMENT_METHOD_TYPE -> {
                val holder = viewHolder as PaymentMethodViewHolder
                val paymentMethodState = getItem(position) as PaymentState.PaymentMethodState
                val paymentMethodEntity = paymentMethodState.paymentMethodEntity
                // Connect and subscriber credit cards use the card model. GiftCard2 and
                // UnknownPaymentMethod, the only other cases that reach this type, use the gift
                // card model.
                val item =
                    when (paymentMethodEntity) {
                        is PaymentMethodEntity.ConnectCreditCard,
                        is PaymentMethodEntity.SubscriberCreditCard,
                        -> {
                            paymentMethodEntity.toCardUiModel(context)
                        }
                        else -> {
                            paymentMethodEntity.toGiftCardUiModel(context)
                        }
                    }
                holder.bindPaymentMethod(item)
            }
            ACCOUNT_TYPE -> {
                val holder = viewHolder as AccountBalanceViewHolder
                val account = getItem(position) as PaymentState.PaymentMethodState
                // The cast to Account holds because getItemViewType gives ACCOUNT_TYPE to Account
                // payment methods alone.
                val item =
                    (account.paymentMethodEntity as PaymentMethodEntity.Account).toCardSummaryItem(
                        context,
                    )
                holder.bindAccountBalance(item)
            }
            PURCHASE_TYPE -> {
                val holder = viewHolder as PurchaseViewHolder
                val item = getItem(position) as PaymentState.Purchase
                val dateItem = item.toWalletDateItem()
                holder.bindPurchase(dateItem)
            }
            EMPTY_ACTION_TYPE -> {
                val holder = viewHolder as EmptyActionPaymentMethodViewHolder
                // Empty and ActionButton items share this row, and each maps through its own
                // mapper to the same view item type. Any other item leaves the holder unbound.
                val stateItem = getItem(position)
                if (stateItem is PaymentState.Empty) {
                    val emptyState = stateItem.toEmptyWalletState(context)
                    holder.bindEmptyAction(emptyState)
                } else if (stateItem is PaymentState.ActionButton) {
                    val actionState = stateItem.toWalletActionState(context)
                    holder.bindEmptyAction(actionState)
                }
            }
        }
    }

    /**
     * The binding class must match the layout that layoutForViewType chose for the same type,
     * because ViewBinding's bind throws when an expected view is missing.
     */
    override fun createViewHolder(
        viewType: Int,
        view: View,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            PAYMENT_METHOD_TYPE -> PaymentMethodViewHolder(PaymentMethodRowBinding.bind(view))
            ACCOUNT_TYPE -> {
                AccountBalanceViewHolder(AccountBalanceRowBinding.bind(view))
            }
            PURCHASE_TYPE -> PurchaseViewHolder(PurchaseRowBinding.bind(view))
            EMPTY_ACTION_TYPE -> EmptyActionPaymentMethodViewHolder(EmptyActionRowBinding.bind(view))
            else -> PaymentMethodViewHolder(PaymentMethodRowBinding.bind(view))
        }
    }

    private inner class AccountBalanceViewHolder(private val binding: AccountBalanceRowBinding) :
        BaseViewHolder(binding.root) {

        fun bindAccountBalance(item: AccountBalanceView) {
            binding.accountLocationName.text = item.locationName
            binding.accountBalance.also { balanceTextView ->
                balanceTextView.text = item.balance
                balanceTextView.setTextColor(item.balanceColor)
            }
        }
    }

    private inner class PurchaseViewHolder(private val binding: PurchaseRowBinding) :
        BaseViewHolder(binding.root) {

        /**
         * The purchase date is inserted into the profile_wallet_item_purchased format string,
         * while the name and price are shown as given.
         */
        fun bindPurchase(item: PurchaseViewItem) {
            binding.purchaseName.text = item.name
            binding.purchaseDate.text =
                context.getString(
                    R.string.profile_wallet_item_purchased,
                    item.purchaseDate,
                )
            binding.purchasePrice.text = item.price
        }
    }

    private inner class PaymentMethodViewHolder(private val binding: PaymentMethodRowBinding) :
        BaseViewHolder(binding.root) {

        fun bindPaymentMethod(item: PaymentMethodView) {
            // Only a positive resource id loads a drawable. Otherwise the image view keeps
            // whatever it already shows.
            if (item.cardImageResource > 0) {
                val drawable = ContextCompat.getDrawable(context, item.cardImageResource)
                binding.cardImage.setImageDrawable(drawable)
            }
            binding.cardDescription.text = item.cardDescription

            // The last four digits and their divider are shown or hidden together, so a divider
            // never appears without a number.
            if (item.cardLastFour.isNotBlank()) {
                binding.cardNumber.also { cardNumberTextView ->
                    cardNumberTextView.text = item.cardLastFour
                    cardNumberTextView.isVisible = true
                }
                binding.cardNumberDivider.isVisible = true
            } else {
                binding.cardNumber.isVisible = false
                binding.cardNumberDivider.isVisible = false
            }

            // A non-blank gift card balance hides the trash can. Without a balance, the trash can
            // shows for every card except subscriber cards.
            if (item.giftCardBalance.isNotBlank()) {
                binding.giftCardBalance.also { giftCardBalanceTextView ->
                    giftCardBalanceTextView.text = item.giftCardBalance
                    giftCardBalanceTextView.isVisible = true
                }
                binding.trashCanImage.isVisible = false
            } else {
                binding.giftCardBalance.isVisible = false
                binding.trashCanImage.isVisible = !item.isSubscriberCC
                // layoutPosition is read when the click happens, not at bind time, so the delete
                // listener gets the row's current position even after rows above it have moved.
                binding.trashCanImage.setOnClickAction {
                    deleteListener?.get()?.let { listener -> listener(layoutPosition) }
                }
            }

            binding.cardSecondaryInfo.also { cardSecondaryInfoTextView ->
                cardSecondaryInfoTextView.text = item.cardSecondaryInfo
                cardSecondaryInfoTextView.isVisible = item.cardSecondaryInfo.isNotBlank()
            }

            if (item.cardExpirationInfo.isNotBlank()) {
                binding.cardExpiration.also { cardExpirationTextView ->
                    cardExpirationTextView.text = item.cardExpirationInfo
                    cardExpirationTextView.isVisible = true
                }
            } else {
                binding.cardExpiration.isVisible = false
            }

            // The color is set on every bind, even when the expiration is hidden, so a recycled
            // row that showed an expired card does not keep the error color.
            val textColorAttr = if (item.isExpired) R.attr.errorTextColor else R.attr.secondaryTextColor
            binding.cardExpiration.setTextColor(context.getThemeColor(textColorAttr))
        }
    }

    private inner class EmptyActionPaymentMethodViewHolder(private val binding: EmptyActionRowBinding) :
        BaseViewHolder(binding.root) {

        fun bindEmptyAction(item: ProfileEmptyActionViewItem) {
            // Title and message are joined with a space, so "No cards" and "Add one" give "No
            // cards Add one". When both parts are blank the result is only whitespace and the view
            // is hidden.
            val text = "${item.title} ${item.message}"
            binding.title.also { messageTextView ->
                messageTextView.text = text
                messageTextView.isVisible = text.isNotBlank()
            }

            // Only a LabeledAction shows the button with its label. Every other action state hides
            // the button, so a recycled row does not keep an old one.
            if (item.actionState is ProfileAction.LabeledAction) {
                binding.actionButton.also { actionButton ->
                    actionButton.isVisible = true
                    actionButton.text = item.actionState.label
                    actionButton.setOnClickListener { view ->
                        onEmptyActionClicked(view)
                    }
                }
            } else {
                binding.actionButton.isVisible = false
            }
        }

        /**
         * The clicked view is unused, and the call is skipped once the listener has been collected
         * or was never set.
         */
        private fun onEmptyActionClicked(view: View) {
            emptyActionListener?.get()?.let { it() }
        }
    }
}
