package com.weldaza.fma.feature.home.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.HomeClassEntity
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.widget.recyclerview.ItemDiffCallback

/** The classes of the home tab's upcoming classes card, each shown by its name. */
internal class UpcomingClassesModuleAdapter(
    internal val owner: LifecycleOwner
) : ListAdapter<HomeClassEntity, UpcomingClassesModuleAdapter.ClassViewHolder>(ItemDiffCallback()) {

    class ClassViewHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder =
        ClassViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_upcoming_class, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        holder.nameView.text = getItem(position).name
    }
}
