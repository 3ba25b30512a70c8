/*
 * Shows a list of SettingsTarget entries as clickable text rows in a RecyclerView, with each row
 * drawn by Compose inside a ComposeView. The adapter keeps its own list, which updateItems
 * replaces in full. On each bind, a holder sets fresh Compose content and pairs the item with the
 * adapter's single AutopaysLabel, for both the shown text and the click callback.
 */
package com.weldaza.fma.feature.buy

import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.label.toPresentationModel
import app.model.SettingsTarget
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.TextListItem
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.data.remote.model.AutopaysLabel

internal class CategoriesAdapter(
    private val autopayLabel: AutopaysLabel,
    private val itemClickListener: (category: SettingsTarget, autopaysLabel: AutopaysLabel) -> Unit
): RecyclerView.Adapter<CategoriesAdapter.CategoryHolder>() {

    /**
     * Filled only by updateItems, which copies the caller's elements in, so later changes to the
     * caller's list do not appear until updateItems is called again.
     */
    private val items = arrayListOf<SettingsTarget>()

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder =
        CategoryHolder(ComposeView(parent.context))

    fun updateItems(newItems: List<SettingsTarget>) {
        items.run {
            clear()
            addAll(newItems)
        }
        // The whole list is swapped, so every visible row is rebound rather than diffed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    inner class CategoryHolder(private val composeView: ComposeView): RecyclerView.ViewHolder(composeView) {
        fun bind(item: SettingsTarget) =
            with(composeView) {
                // Calling setContent on every bind replaces the previous composition, so a
                // recycled view shows only the newly bound item.
                setContent {
                    BmaTheme {
                        Column(modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start) {

                            // The row text comes from both the item and the adapter-wide label,
                            // and that same label is passed to the listener on click.
                            TextListItem(
                                text = item.toPresentationModel(itemView.context, autopayLabel).text,
                                onClick = { itemClickListener(item, autopayLabel) }
                            )

                            // A divider is drawn under every row, including the last one.
                            ListItemDivider()
                        }
                    }
                }
            }
    }

}
