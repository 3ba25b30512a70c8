package request

import com.mindbodyonline.domain.Rating

/** The body of a review abuse report: who reports, from which app of which owner, and the review reported. */
data class AbuseReportRequest(
    val userId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val applicationId: String,
    val applicationName: String,
    val ownerId: String,
    val review: Rating,
)
