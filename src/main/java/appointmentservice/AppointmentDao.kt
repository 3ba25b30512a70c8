package appointmentservice

/** The gateway appointments service (no call of it is made yet). */
interface AppointmentDao
