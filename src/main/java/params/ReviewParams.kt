package params

/** The review whose details are fetched. */
data class GetReviewParams(val id: Long)

/** The review the signed-in member's relation to is fetched. */
data class UserRelationParams(val id: Long)

/** The review voted helpful. */
data class VoteUpParams(val id: Long)

/** The review voted not helpful. */
data class VoteDownParams(val id: Long)
