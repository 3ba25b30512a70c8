/*
 * Generic ViewHolder that keeps the data binding whose root view it holds.
 */
package com.weldaza.fma.feature.common.widget.recyclerview

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<out VB : ViewDataBinding>(
    val binding: VB
) : RecyclerView.ViewHolder(binding.root)
