package params

/** A class instance and the site (subscriber) that holds it, whose details are asked for. */
data class ClassDetailsParam(val classId: Long, val programId: Long)

/** A class instance and its site, whose details and payment status for the selected user are asked for. */
data class ClassDetailsStateParam(val classId: Long, val programId: Long)
