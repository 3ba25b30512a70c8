package com.weldaza.fma.views.fragments.adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mindbodyonline.domain.ClassTypeObject
import com.mindbodyonline.domain.Staff
import com.weldaza.bsma.R
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The sessions of a day (single-day enrollments), each with its name, its times and its instructor, under the day;
 * narrowed to the instructors of the staff filter when one is set.
 */
class SingleDayScheduleAdapter(context: Context, items: List<ClassTypeObject>) : CatalogAdapter<ClassTypeObject>(
    context, R.layout.profile_schedule_header_row, android.R.id.text1, items,
    SectionHeaderProvider { it.startDateTime?.format(DAY).orEmpty() }
) {
    // The day's sessions before filtering. They are kept apart from the rows so that each new
    // staff filter narrows the full list again, not the rows already shown.
    private var allItems: List<ClassTypeObject> = items
    private var staffFilter: List<Staff> = emptyList()

    /** Shows [items] (the day loaded), narrowed by the staff filter. */
    fun setItems(items: List<ClassTypeObject>) {
        allItems = items
        showFiltered()
    }

    /** Shows the sessions of [staff] only (all when none). */
    fun setStaffFilter(staff: List<Staff>?) {
        // A null filter becomes empty, and an empty filter shows every session.
        staffFilter = staff.orEmpty()
        showFiltered()
    }

    /** The row of the first session still to start (the first row when none is). */
    fun getInitialPosition(): Int {
        val now = ZonedDateTime.now()
        // This scans the rows shown, so the staff filter applies. A session with no start time
        // never counts as still to start.
        return (0 until itemCount).firstOrNull { getItem(it)?.startDateTime?.isAfter(now) == true } ?: 0
    }

    private fun showFiltered() {
        val ids = staffFilter.map { it.id }
        // Clear then addAll replaces every row. With no ids every session is shown; otherwise only
        // those whose staff id is among the filter's ids.
        clear()
        addAll(if (ids.isEmpty()) allItems else allItems.filter { it.staff?.id in ids })
    }

    override fun getEmptyStateText(): String = context.getString(R.string.no_enrollments)

    override fun layoutForViewType(viewType: Int): Int = R.layout.class_schedule_row

    override fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder = BaseViewHolder(view)

    override fun bindItemViewHolder(position: Int, viewHolder: RecyclerView.ViewHolder, viewType: Int) {
        val session = getItem(position) ?: return
        val view = viewHolder.itemView
        view.requireViewById<TextView>(R.id.schedule_name).text = session.name.orEmpty()
        // A class time still to be decided wins over any stored times.
        view.requireViewById<TextView>(R.id.schedule_dates).text = if (session.isClassTimeTBD) {
            context.getString(R.string.enrollment_time_tbd)
        } else {
            // A missing start or end leaves the other time alone with no dash. Both missing give
            // an empty text.
            listOfNotNull(session.startDateTime?.format(TIME), session.endDateTime?.format(TIME)).joinToString(" – ")
        }
        view.requireViewById<TextView>(R.id.schedule_staff).text = session.staff?.fullName.orEmpty()
    }

    private companion object {
        val DAY: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)
        val TIME: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    }
}
