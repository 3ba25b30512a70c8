package clientprofile

/** Whose client profile is to be completed: the user's identity id and name. */
data class ProfileCheckResult(val targetId: String?, val targetName: String?)
