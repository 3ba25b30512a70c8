package cancellation

/** Which booked visit's cancellation state is asked for. */
data class CancellationRequest(
    val visitId: Long,
)
