package app.data.params

data class GetPassesParam(
    val forceRefresh: Boolean,
)
