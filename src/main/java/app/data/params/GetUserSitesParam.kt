package app.data.params

data class GetUserSitesParam(
    val forceRefresh: Boolean,
)
