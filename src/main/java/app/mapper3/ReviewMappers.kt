/*
 * Converts a remote Rating into the app's Rating2 review. The review type id goes through
 * ReviewTypeEntity.from, and any attached response goes through toReviewResponse. Null texts
 * become empty strings. The studio, staff and user profile are rebuilt from the few ids and names
 * that a rating holds.
 */
package app.mapper3

import app.model.AddressEntity
import app.model.ConnectUserProfile
import app.model.LocationEntity
import app.model.Rating2
import app.model.ReviewResponseState
import app.model.StaffEntity
import app.model.CheckoutEvent
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.Rating
import java.time.LocalDate
import java.time.ZoneId

/**
 * The staff name fills both name and firstName, and lastName is empty. The user id goes through
 * CheckoutEvent.of. Birthday is LocalDate.MAX, and the identity id comes from
 * IdentityUserId.empty(). The studio's zone argument is the system default ZoneId.
 */
fun Rating.toReview(): Rating2 = Rating2(
    id = id,
    rating = rating,
    reviewType = ReviewTypeEntity.from(reviewTypeId),
    reviewText = reviewText.orEmpty(),
    reviewResponseState = reviewResponse?.run {
        // Only a null reviewResponse leads to Dismissed, because the run block always returns a
        // RespondedTo.
        ReviewResponseState.RespondedTo(response = toReviewResponse())
    } ?: ReviewResponseState.Dismissed,
    createdDate = createdDate,
    upVotes = upVotes,
    downVotes = downVotes,
    // A rating only carries ids and names for studio, staff and user, so the other fields stay blank
    studio = LocationEntity(
        siteId,
        locationId,
        masterLocationId,
        "",
        AddressEntity(country = "", address = "", stateProvince = "", city = "", postalCode = ""),
        "",
        "",
        ZoneId.systemDefault(),
    ),
    staff = StaffEntity(
        id = staffId,
        name = staffName.orEmpty(),
        firstName = staffName.orEmpty(),
        lastName = "",
    ),
    userProfile = ConnectUserProfile(
        id = userId.run { CheckoutEvent.of(this) },
        username = "", firstName = userFirstName.orEmpty(), lastName = userLastName.orEmpty(),
        address = "", city = "", state = "", zip = "", gender = "", country = "",
        isMarketingOptIn = false, mobilePhone = "",
        profileImageUrl = userImageUrl.orEmpty(),
        identityUserId = IdentityUserId.empty(), corporationNames = listOf(), birthday = LocalDate.MAX,
    ),
    visitId = visitId,
    className = visitName.orEmpty(),
)
