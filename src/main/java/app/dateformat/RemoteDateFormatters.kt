package app.dateformat

import java.time.format.DateTimeFormatter

/** The format of the birth dates that the remote services send and the cache stores. */
val remoteBirthDateFormatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
