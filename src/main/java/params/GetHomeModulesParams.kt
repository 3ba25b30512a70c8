package params

/** Whether the home modules are fetched again rather than read from the cache. */
data class GetHomeModulesParams(val forceRefresh: Boolean = false)
