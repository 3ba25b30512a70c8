package app.model

/** A way a client can say they heard of the studio ("referred by"). */
data class ReferralType(val name: String)
