/*
 * Adapter that shows at most one row for a LoadState, and that row exists only while loading or in
 * error. The row shows a loading icon or an error message. setLoadState compares the old and new
 * states and sends the matching insert, remove or change notification for position 0. Clicking the
 * row calls the optional retry action.
 */
package com.weldaza.fma.feature.common.widget.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import databinding.LoadingStateBinding
import com.weldaza.fma.feature.common.view.setOnClickAction

class LoadingStateAdapter(
    private val retry: (() -> Unit)? = null
) : RecyclerView.Adapter<LoadingStateAdapter.LoadingStateViewHolder>() {

    private var loadState: LoadState = LoadState.Idle

    private fun isLoadingOrError(loadState: LoadState): Boolean {
        return loadState is LoadState.Loading || loadState is LoadState.Error
    }

    override fun onBindViewHolder(holder: LoadingStateViewHolder, position: Int) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LoadingStateViewHolder {
        val binding = LoadingStateBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LoadingStateViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return if (isLoadingOrError(loadState)) {
            1
        } else {
            0
        }
    }

    inner class LoadingStateViewHolder(private val binding: LoadingStateBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(loadState: LoadState) {

            // The error message is shown only when a retry action exists, so with a null retry an
            // Error row shows neither the message nor the icon.
            binding.errorMessage.isVisible = loadState is LoadState.Error && retry != null
            binding.loadingIcon.isVisible = loadState is LoadState.Loading
            itemView.setOnClickAction { retry?.invoke() }
        }
    }

    fun setLoadState(loadingState: LoadState) {
        // Equal states are ignored. For example, Loading to Error keeps the row and sends a
        // change, and Error to Idle removes the row.
        if (loadState != loadingState) {
            val previousState = loadState

            if (isLoadingOrError(previousState) && !isLoadingOrError(loadingState)) {
                notifyItemRemoved(0)
            } else if (isLoadingOrError(loadingState) && !isLoadingOrError(previousState)) {
                notifyItemInserted(0)
            } else if (isLoadingOrError(previousState) && isLoadingOrError(loadingState)) {
                notifyItemChanged(0)
            }
            loadState = loadingState
        }
    }
}
