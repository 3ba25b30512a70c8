package visits

import android.content.Context
import android.text.format.DateFormat
import com.weldaza.fma.model.Visit
import progress.VisitSummary

/** The visit as the progress tracking shows it, its date in the user's date format. */
fun Visit.toVisitSummary(context: Context): VisitSummary = VisitSummary(
    name = name.orEmpty(),
    date = startDateTime?.let { DateFormat.getDateFormat(context).format(it) }.orEmpty(),
)
