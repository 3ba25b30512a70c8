/*
 * Fills CatalogAdapter's sectioned list with class schedules. Each schedule goes into the section
 * of its start month, and each row's three text views are filled from that schedule. A schedule
 * with no start time falls into a section whose title is empty.
 */
package com.weldaza.fma.views.fragments.adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.bsma.R
import com.weldaza.fma.model.ClassSchedule
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The enrollments (class schedules) of a schedule tab, under the month each starts in: each with its name, its dates
 * and times, and its instructor.
 */
class ClassScheduleAdapter(context: Context, items: List<ClassSchedule>) : CatalogAdapter<ClassSchedule>(
    context, R.layout.profile_schedule_header_row, android.R.id.text1, items,
    SectionHeaderProvider { it.startDateTime?.format(MONTH).orEmpty() }
) {

    override fun getEmptyStateText(): String = context.getString(R.string.no_enrollments)

    override fun layoutForViewType(viewType: Int): Int = R.layout.class_schedule_row

    override fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder = BaseViewHolder(view)

    override fun bindItemViewHolder(position: Int, viewHolder: RecyclerView.ViewHolder, viewType: Int) {
        // position is a row position, so the item comes from getItem; a header or empty row binds
        // nothing.
        val schedule = getItem(position) ?: return
        val view = viewHolder.itemView
        // requireViewById throws if the row layout lacks one of these ids.
        view.requireViewById<TextView>(R.id.schedule_name).text = schedule.classDescription?.name.orEmpty()
        // Only the first ten characters of the end date are parsed, as an ISO year-month-day date,
        // and a shorter string drops the end. distinct shows a single day once when start and end
        // format alike; otherwise the two are joined by a dash.
        view.requireViewById<TextView>(R.id.schedule_dates).text = listOfNotNull(
            schedule.startDateTime?.format(DAY),
            schedule.endDateString?.takeIf { it.length >= 10 }?.let { java.time.LocalDate.parse(it.take(10)).format(DAY) },
        ).distinct().joinToString(" – ")
        view.requireViewById<TextView>(R.id.schedule_staff).text = schedule.staff?.name.orEmpty()
    }

    private companion object {
        /**
         * Both formatters take the default locale once, when the companion is first loaded.
         */
        val MONTH: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())
        val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM d", Locale.getDefault())
    }
}
