package clientid

/** A studio client's id as the Pick-a-Spot reservations take it. */
data class ClientId(val value: String)
