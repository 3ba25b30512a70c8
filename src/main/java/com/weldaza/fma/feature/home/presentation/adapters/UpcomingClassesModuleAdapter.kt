package com.weldaza.fma.feature.home.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dateformat.TimeRangeFormatter
import app.model.HomeClassEntity
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.widget.recyclerview.ItemDiffCallback
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel

/** The classes of the home tab's upcoming classes card, each shown by its name and time; a tap opens the class. */
internal class UpcomingClassesModuleAdapter(
    internal val owner: LifecycleOwner
) : ListAdapter<HomeClassEntity, UpcomingClassesModuleAdapter.ClassViewHolder>(ItemDiffCallback()) {

    /** The card's view model, which a tap on a class tells. */
    var viewModel: UpcomingClassesViewModel? = null

    /**
     * The views are found once per holder, not on every bind.
     */
    class ClassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The casts throw if view_upcoming_class lacks either id.
         */
        val nameView: TextView = view.findViewById<View>(R.id.class_name) as TextView
        val timeView: TextView = view.findViewById<View>(R.id.class_time) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder =
        ClassViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_upcoming_class, parent, false))

    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
        val item = getItem(position)
        holder.nameView.text = item.name
        holder.timeView.text = TimeRangeFormatter.formatClassTime(item.date)
        // viewModel is read at tap time, so one set after binding still receives the tap. While it
        // is null, taps do nothing.
        holder.itemView.setOnClickListener { viewModel?.onClassClicked(item) }
    }
}
