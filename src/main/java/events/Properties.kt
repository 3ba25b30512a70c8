package events

/** Values of the analytics events' properties. */
object Properties {
    /** The screen an event comes from. */
    enum class Source(val value: String) {
        /**
         * Events carry this string, not the enum constant's name.
         */
        CHECKOUT("checkout"),
    }
}
