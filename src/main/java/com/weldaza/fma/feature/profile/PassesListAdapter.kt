/*
 * Drives a sectioned pass list on top of CatalogAdapter, where each PassAvailability row sits
 * under a header whose text the companion label provider picks from the item's isActive flag.
 * getItemViewType splits the base item type into three row types. layoutForViewType and
 * createViewHolder turn those same types into a layout and a matching holder. bindItemViewHolder
 * re-checks the item subtype to cast the holder and fill it from a mapped presentation model.
 * Not-available rows can show an action button whose clicks go to the callback registered with
 * setListener.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.view.setOnClickAction
import com.weldaza.fma.feature.profile.presentation.InactivePassView
import com.weldaza.fma.feature.profile.presentation.PassItem
import com.weldaza.fma.feature.profile.presentation.PassAvailability
import com.weldaza.fma.feature.profile.presentation.ProfileAction
import com.weldaza.fma.feature.profile.presentation.ProfileEmptyActionViewItem
import com.weldaza.fma.feature.profile.presentation.mapper.toPassItem
import com.weldaza.fma.feature.profile.presentation.mapper.toPassUsageItem
import com.weldaza.fma.feature.profile.presentation.mapper.toPassesState
import com.weldaza.fma.views.fragments.adapters.CatalogAdapter
import app.ui.binding.EmptyActionRowBinding
import app.ui.binding.HeaderRowBinding
import app.ui.binding.InactivePassBinding
import app.ui.binding.PassInfoBinding
import java.lang.ref.WeakReference

class PassesListAdapter(
    private val buyEnabled: Boolean,
    context: Context,
    items: List<PassAvailability>
) : CatalogAdapter<PassAvailability>(
    context,
    R.layout.profile_schedule_header_row,
    android.R.id.text1,
    items,
    createLabelProvider(context)
) {

    /**
     * Only a weak reference is kept, so the callback fires only while the caller holds a strong
     * reference to the lambda; once it is collected, button clicks do nothing.
     */
    private var listener: WeakReference<(action: ProfileAction) -> Unit>? = null

    /**
     * Replaces any earlier callback; only one listener is held at a time.
     */
    fun setListener(listener: (action: ProfileAction) -> Unit) {
        this.listener = WeakReference(listener)
    }

    /**
     * Must stay in step with createViewHolder and getItemViewType; any type other than the three
     * pass row types throws.
     */
    override fun layoutForViewType(viewType: Int): Int {
        return when (viewType) {
            -607 -> R.layout.fragment_profile_passes_inactive_pass_row
            -606 -> R.layout.fragment_profile_passes_active_pass_row
            -605 -> R.layout.fragment_profile_empty_action_row
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    override fun getEmptyStateText(): String {
        return ""
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = super.getItemViewType(position)
        // Only the base item type (-59) is split into the pass row types.
        if (viewType == -59) {
            // NotAvailable becomes -605 (empty action row), an active Available becomes -606
            // (active pass row), and an inactive Available becomes -607 (inactive pass row); types
            // other than the base item type pass through unchanged.
            return when (val item = getItem(position) as PassAvailability) {
                is PassAvailability.NotAvailable -> -605
                is PassAvailability.Available -> {
                    if (item.isActive) {
                        -606
                    } else {
                        -607
                    }
                }
            }
        }
        return viewType
    }

    override fun bindItemViewHolder(position: Int, viewHolder: RecyclerView.ViewHolder, viewType: Int) {
        // Each cast relies on getItemViewType having picked the same subtype for this position, so
        // the holder created for that type is the one expected here; if the two checks drifted
        // apart, the cast would fail at runtime.
        when (val item = getItem(position) as PassAvailability) {
            is PassAvailability.NotAvailable -> {
                (viewHolder as EmptyPassViewHolder).bind(
                    item.toPassesState(buyEnabled, context)
                )
            }
            is PassAvailability.Available -> {
                if (item.isActive) {
                    (viewHolder as ActivePassViewHolder).bind(
                        item.passEntity.toPassItem(context)
                    )
                } else {
                    (viewHolder as InactivePassViewHolder).bind(
                        item.passEntity.toPassUsageItem(context)
                    )
                }
            }
        }
    }

    override fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder {
        return when (viewType) {
            -607 -> InactivePassViewHolder(InactivePassBinding.bind(view))
            -606 -> ActivePassViewHolder(PassInfoBinding.bind(view))
            -605 -> EmptyPassViewHolder(EmptyActionRowBinding.bind(view))
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    /**
     * Header rows expose their right-hand icon through getIconView.
     */
    override fun createHeaderViewHolder(convertView: View): ItemViewHolder {
        return RightIconViewHolder(HeaderRowBinding.bind(convertView))
    }

    internal abstract inner class BaseViewHolder<T>(itemView: View) :
        CatalogAdapter<PassAvailability>.BaseViewHolder(itemView)

    private inner class ActivePassViewHolder(
        private val binding: PassInfoBinding
    ) : BaseViewHolder<PassItem>(binding.root) {

        /**
         * Set on every bind; reading it before the first bind throws because it is lateinit.
         */
        lateinit var item: PassItem

        fun bind(item: PassItem) {
            this.item = item
            binding.passDescription.setText(item.description)
            binding.passRenewalDate.setText(item.renewalDate)
            binding.passRemaining.setText(item.remaining)
        }
    }

    private inner class InactivePassViewHolder(private val binding: InactivePassBinding) :
        BaseViewHolder<InactivePassView>(binding.root) {

        lateinit var item: InactivePassView

        fun bind(item: InactivePassView) {
            this.item = item
            binding.description.setText(item.name)
            binding.usage.setText(item.reason)
        }
    }

    internal inner class EmptyPassViewHolder(private val binding: EmptyActionRowBinding) :
        BaseViewHolder<ProfileEmptyActionViewItem>(binding.root) {

        lateinit var item: ProfileEmptyActionViewItem

        fun bind(item: ProfileEmptyActionViewItem) {
            this.item = item
            // Title and message are joined with a single space into one text.
            binding.title.setText(item.title + " " + item.message)
            // Only a LabeledAction shows the button, labelled with its text. Both branches set
            // visibility, so a recycled holder never keeps a button left visible by its previous
            // item.
            if (item.actionState is ProfileAction.LabeledAction) {
                binding.actionButton.visibility = View.VISIBLE
                binding.actionButton.setText(item.actionState.label)
                binding.actionButton.setOnClickAction {
                    // The listener is looked up at click time, so calling setListener after
                    // binding still takes effect, and a missing or collected listener makes the
                    // click a no-op.
                    listener?.get()?.invoke(item.actionState)
                }
            } else {
                binding.actionButton.visibility = View.GONE
            }
        }
    }

    private inner class RightIconViewHolder(private val binding: HeaderRowBinding) :
        ItemViewHolder(binding.root) {

        override fun getIconView(): View {
            return binding.rightIcon
        }
    }

    companion object {

        /**
         * For example, an item whose isActive is true gets the passes_item_active string as its
         * section header.
         */
        fun createLabelProvider(context: Context): SectionHeaderProvider<PassAvailability> =
            SectionHeaderProvider { availability ->
                context.getString(
                    if (availability.isActive) {
                        R.string.passes_item_active
                    } else {
                        R.string.passes_item_inactive
                    }
                )
            }
    }
}
