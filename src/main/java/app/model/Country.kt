package app.model

/** A country a client can live in, with its ISO code and phone prefix. */
data class Country(
    val id: Int,
    val name: String,
    val code: String,
    val phoneCode: String?,
) {
    /**
     * Each word maps to itself, so these words keep their lowercase spelling after title-casing.
     */
    companion object {
        /** Words of country names that keep their own spelling in a title-cased name. */
        val overrides: Map<String, String> = mapOf("and" to "and", "of" to "of", "the" to "the")
    }
}
