package params

/** Whether the owner's status (its app store links) is read from the backend rather than the cache. */
data class OwnerStatusRequest(val useRemote: Boolean)
