// Stand-in for the maker's domain model ReviewResponse (com.mindbodyonline.domain), not served by Maven Central.
package com.mindbodyonline.domain

import java.util.Date

/** A studio's answer to a review. */
class ReviewResponse {
    var id: Long = 0
    var reviewId: Long = 0
    var responseText: String? = null
    var dateRespondedDate: Date = Date(0)
    var isDeleted: Boolean = false
}
