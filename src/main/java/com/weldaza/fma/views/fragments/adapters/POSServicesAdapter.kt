package com.weldaza.fma.views.fragments.adapters

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.book.presentation.PurchaseState
import com.weldaza.fma.feature.buy.compose.CatalogListItemView
import com.weldaza.fma.feature.profile.formatCurrency
import java.math.BigDecimal

/**
 * The pricing options of the POS services screen, in two sections: the autopays (contract packages) and the other
 * pricing options, each under its header while headers are enabled. A package, or an option among [offers], shows as a
 * deal. The location's settings ([enableAppointmentBooking], [showMap], [enableAppointments],
 * [showMembershipCardProfileInfo]) and whether the screen sells for one item ([hasItem]) come with it.
 */
class POSServicesAdapter(
    context: Context?,
    private val offers: Set<String>,
    items: List<PurchaseState>,
    val enableAppointmentBooking: Boolean,
    val showMap: Boolean,
    val enableAppointments: Boolean,
    val showMembershipCardProfileInfo: Boolean,
    val hasItem: Boolean,
) : CatalogAdapter<PurchaseState>(
    requireNotNull(context),
    R.layout.pos_services_header,
    R.id.pos_services_header_text,
    items,
    SectionHeaderProvider { purchase ->
        val contract = (purchase as? PurchaseState.PurchaseItem)?.item?.`package`?.isContract() == true
        /**
         * The context is required here and by the base. A null context throws while the adapter is
         * built, because the rows are built then.
         */
        requireNotNull(context).getString(if (contract) R.string.autopays else R.string.pricing_options)
    },
) {
    // clearItems and addItems keep this in step with the list, so getItemCount can report zero
    // instead of the base's empty row.
    private var purchaseCount = items.size
    private var headersEnabled = true

    fun setHeadersEnabled(enabled: Boolean) {
        headersEnabled = enabled
        notifyDataSetChanged()
    }

    fun clearItems() {
        purchaseCount = 0
        clear()
    }

    fun addItems(purchases: List<PurchaseState>) {
        purchaseCount += purchases.size
        addAll(purchases)
    }

    /** No row at all while there is no pricing option (the screen shows its empty view then). */
    override fun getItemCount(): Int = if (purchaseCount == 0) 0 else super.getItemCount()

    override fun layoutForViewType(viewType: Int): Int = R.layout.pos_services_row

    override fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder = BaseViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (getItemViewType(position) == HEADER_VIEW_TYPE) {
            // Both visibility and height are set, so a hidden header takes no space.
            holder.itemView.visibility = if (headersEnabled) View.VISIBLE else View.GONE
            holder.itemView.layoutParams = holder.itemView.layoutParams?.apply {
                height = if (headersEnabled) RecyclerView.LayoutParams.WRAP_CONTENT else 0
            }
        }
    }

    override fun bindItemViewHolder(position: Int, viewHolder: RecyclerView.ViewHolder, viewType: Int) {
        // Rows without a purchase item draw nothing.
        val container = (getItem(position) as? PurchaseState.PurchaseItem)?.item ?: return
        val item = container.item
        val catalogPackage = container.`package`
        // The item's id is used first, then the package's id, to check against offers.
        val id = item?.id ?: catalogPackage?.id
        (viewHolder.itemView as ComposeView).setContent {
            BmaTheme {
                CatalogListItemView(
                    title = item?.name ?: catalogPackage?.name.orEmpty(),
                    subtitle = "",
                    price = formatCurrency(item?.salePrice ?: catalogPackage?.price ?: BigDecimal.ZERO),
                    isDeal = catalogPackage != null || (id != null && id in offers),
                    // the row's tap goes to the item listener the adapter sets on the row's view
                    onClick = { viewHolder.itemView.performClick() },
                )
            }
        }
    }
}
