/*
 * Shows WapLocationEntity rows (name, state, star checkbox) in a RecyclerView and reports row taps
 * and star toggles to an optional SelectionListener. Callers replace the list with submitItems,
 * and onBindViewHolder fills each holder through bind, which sets the views and attaches fresh
 * handlers. Star changes pass through onCheckedChanged, which ignores any raised while
 * bindingInProgress is set.
 */
package com.weldaza.fma.feature.location

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.QuickPickerItemBinding
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.view.setOnClickAction
import com.weldaza.fma.util.StarCheckboxDrawables
import app.model.WapLocationEntity

/**
 * An adapter for quick picker items, each with a title, a subtitle and a favorite star.
 */
@StabilityInferred(parameters = 0)
class QuickPickerItemArrayAdapter(private val listener: SelectionListener?) :
    RecyclerView.Adapter<QuickPickerItemArrayAdapter.QuickPickerItemViewHolder>() {

    // Suppresses checked-change callbacks while a holder is being bound
    private var bindingInProgress = false

    /**
     * Owned by the adapter and changed only by submitItems.
     */
    private val items = mutableListOf<WapLocationEntity>()

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until items.size.
     */
    fun getItem(position: Int) = items[position]

    override fun onBindViewHolder(holder: QuickPickerItemViewHolder, position: Int) {
        // A recycled holder still carries the checked-change listener from its previous item, so
        // setting isChecked in bind would otherwise report a toggle nobody made.
        bindingInProgress = true
        holder.bind(getItem(position))
        bindingInProgress = false
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): QuickPickerItemViewHolder {
        return QuickPickerItemViewHolder(
            QuickPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Copies newItems, so later changes to the caller's list are not seen; an empty list clears
     * the picker.
     */
    fun submitItems(newItems: List<WapLocationEntity>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size


    inner class QuickPickerItemViewHolder(private val binding: QuickPickerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onCheckedChanged(
            adapter: QuickPickerItemArrayAdapter,
            holder: QuickPickerItemViewHolder,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            if (!adapter.bindingInProgress) {
                // layoutPosition is read at toggle time, giving the row's current position rather
                // than its position at bind time.
                adapter.listener?.onItemCheckedChanged(adapter, holder.layoutPosition, isChecked)
            }
        }

        fun bind(item: WapLocationEntity) {
            binding.title.text = item.locationName
            binding.subtitle.text = item.state
            binding.star.isChecked = item.isFavorite
            val wrapper =
                ContextThemeWrapper(itemView.context, R.style.QuickPickerCheckboxStarsSelected)
            binding.star.background = StarCheckboxDrawables.starDrawable(wrapper)
            // Replaces the listener left from the holder's previous item, so only one handler is
            // active.
            binding.star.setOnCheckedChangeListener { button, isChecked ->
                onCheckedChanged(
                    this@QuickPickerItemArrayAdapter, this, button, isChecked
                )
            }

            // Captures this item, so a tap reports the entity last bound to the holder.
            itemView.setOnClickAction {
                listener?.onItemSelected(item)
            }
        }
    }

    interface SelectionListener {
        fun onItemSelected(selectedItem: WapLocationEntity)
        fun onItemCheckedChanged(
            adapter: QuickPickerItemArrayAdapter,
            position: Int,
            isChecked: Boolean
        )
    }
}
