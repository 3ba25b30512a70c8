package formatting

/** Turns free text (e.g. a screen or region name from an intent extra) into an analytics value: "Deep Link" → "deep-link". */
object AnalyticsValue {
    /**
     * Runs of spaces or underscores become one hyphen, e.g. "a__b c" → "a-b-c". Lowercasing is
     * locale-independent.
     */
    fun sanitize(value: String): String =
        value.trim().lowercase().replace(Regex("[\\s_]+"), "-")
}
