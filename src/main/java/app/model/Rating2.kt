/*
 * Holds one review of a class visit: rating, text, response state, votes, studio, staff and
 * reviewer profile. @Parcelize supplies its Parcelable implementation from the constructor
 * properties.
 */
package app.model

import android.os.Parcelable
import com.weldaza.fma.core.domain.ReviewTypeEntity
import kotlinx.parcelize.Parcelize
import java.time.ZonedDateTime

@Parcelize
data class Rating2(
    val id: Long,
    val rating: Int,
    val reviewType: ReviewTypeEntity,
    val reviewText: String,
    val reviewResponseState: ReviewResponseState,
    val createdDate: ZonedDateTime,
    val upVotes: Int,
    val downVotes: Int,
    val studio: LocationEntity,
    val staff: StaffEntity,
    val userProfile: ConnectUserProfile,
    val visitId: Long,
    val className: String,
) : Parcelable
