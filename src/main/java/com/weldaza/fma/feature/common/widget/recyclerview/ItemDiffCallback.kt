/*
 * DiffUtil callback that matches items by equality and always reports the contents of matched
 * items as unchanged.
 */
package com.weldaza.fma.feature.common.widget.recyclerview

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areContentsTheSame(oldItem: T, newItem: T) = true

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }
}
