package app.imageload

/**
 * A collection of key-value pairs, each entry holding a value and an optional cache key.
 */
class Parameters private constructor(
        private val map: Map<String, Entry>
) : Iterable<Pair<String, Parameters.Entry>> {

    constructor() : this(emptyMap())

    /** Return a new [Builder] containing this [Parameters]'s parameters. */
    val builder get() = Builder(this)

    /**
     * Builds a fresh list of pairs on each call, so every iteration allocates.
     */
    override fun iterator() = map.map { Pair(it.key, it.value) }.iterator()

    override fun equals(other: Any?): Boolean {
        return this === other || other is Parameters && map == other.map
    }

    override fun hashCode() = map.hashCode()

    override fun toString() = "Parameters(map=$map)"

    /** Allocation free alternative to [asMap] */
    fun isEmpty() = map.isEmpty()

    /** The non-null [Entry.cacheKey]s, keyed by parameter name. */
    fun asMap(): Map<String, String> {
        // Empty parameters return the shared empty map without allocating.
        return if (isEmpty()) {
            emptyMap()
        } else {
            // Entries with a null cacheKey are left out, so parameters that differ only in such
            // entries give equal maps.
            mutableMapOf<String, String>().apply {
                map.forEach { (key, entry) ->
                    entry.cacheKey?.let { put(key, it) }
                }
            }
        }
    }

    data class Entry(
            private val value: Any?,
            val cacheKey: String?
    )

    class Builder(parameters: Parameters) {
        /**
         * Copies the source map, so builder edits never change the original Parameters.
         */
        private val map: MutableMap<String, Entry> = parameters.map.toMutableMap()
        /** Build and return a new [Parameters] instance. */
        fun build() = Parameters(map.toMap())
    }

    companion object {
        @JvmField val EMPTY = Parameters()
    }
}
