package dateformats

import com.mindbodyonline.connect.utils.time.FastDateFormat

/** The ISO patterns of the XML and REST APIs' date strings. */
object IsoFormats {
    /**
     * Local date-time, no zone or millis, e.g. "2024-03-01T06:30:00".
     */
    @JvmField
    val ISO_DATETIME_FORMAT = FastDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    @JvmField
    val ISO_TIME_FORMAT = FastDateFormat("HH:mm:ss")

    /** Writes the date-time strings that [ISO_DATETIME_FORMAT] reads back. */
    @JvmField
    val DATE_FORMAT = ISO_DATETIME_FORMAT

    /**
     * Date only, e.g. "2024-03-01".
     */
    val dateFormat = FastDateFormat("yyyy-MM-dd")

    /**
     * The same instance as ISO_DATETIME_FORMAT.
     */
    val dateTimeFormat = ISO_DATETIME_FORMAT
}
