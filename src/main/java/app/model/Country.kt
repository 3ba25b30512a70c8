package app.model

/** A country a client can live in, with its ISO code and phone prefix. */
data class Country(
    val id: Int,
    val name: String,
    val code: String,
    val phoneCode: String?,
)
