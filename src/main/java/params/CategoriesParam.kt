package params

/** Which pricing categories the buy tab lists: with the studio's contracts (its autopay entry) or not. */
data class CategoriesParam(
    val includeContracts: Boolean
)
