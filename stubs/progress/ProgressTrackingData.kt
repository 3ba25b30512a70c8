// Stand-in for the maker's progress-tracking library's input (the visits it charts), which can't be had.
package progress

class ProgressTrackingData(val visits: List<VisitSummary>)

/** One visit as the progress tracking shows it: its name and its date as the user reads it. */
class VisitSummary(val name: String, val date: String)
