package query

/**
 * The classes of a schedule to load: those of the class types [classTypeIds] (all when null) between the ISO
 * date-times [startDate] and [endDate], with the ones the user can't book when [includeUnavailable].
 */
data class ClassesQuery(
    val classTypeIds: List<Int>? = null,
    val startDate: String,
    val endDate: String,
    val includeUnavailable: Boolean? = null,
)
