package params

/** The class to book the selected user into, or, with [waitlist], whose waitlist he joins. */
data class AddClientToClassParams(val classId: Long, val waitlist: Boolean = false)
