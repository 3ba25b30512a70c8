/*
 * Shows a name and a start time in two rows that are inflated lazily on first use. Each init
 * method pulls the name and start from its own model and hands them to show, which inflates if
 * needed and formats the start as a medium date with a short time for the default locale. A null
 * name or start leaves that row empty.
 */
package com.weldaza.fma.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.bsma.R
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.TemporalAccessor

/**
 * The header of a checkout that books as it buys: the name and start of the class, appointment or enrollment the
 * purchase pays for. [inflate] puts its rows in it; one of the init methods fills them.
 */
class BookAndBuyHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private var nameText: TextView? = null
    private var timeText: TextView? = null

    init {
        orientation = VERTICAL
    }

    fun inflate() {
        // nameText doubles as the inflated flag, so repeated calls add the layout only once.
        if (nameText == null) {
            LayoutInflater.from(context).inflate(R.layout.view_book_and_buy_header, this, true)
            nameText = ViewCompat.requireViewById(this, R.id.text_header_name)
            timeText = ViewCompat.requireViewById(this, R.id.text_header_time)
        }
    }

    fun initWithClass(classType: ClassTypeObject) = show(classType.name, classType.startDateTime)

    /**
     * The appointment's start is a string: only its first 19 characters (year through seconds in
     * ISO form) are parsed as a local date-time, so any trailing offset or fraction is dropped; a
     * null or unparsable start shows no time.
     */
    fun initWithAppointment(appointment: Appointment) = show(
        appointment.sessionType?.name,
        appointment.startDateTime?.let { start -> runCatching { LocalDateTime.parse(start.take(19)) }.getOrNull() },
    )

    fun initWithEnrollment(enrollment: ClassSchedule) =
        show(enrollment.classDescription?.name, enrollment.startDateTime)

    private fun show(name: String?, start: TemporalAccessor?) {
        inflate()
        nameText?.text = name
        timeText?.text = start?.let { DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).format(it) }
    }
}
