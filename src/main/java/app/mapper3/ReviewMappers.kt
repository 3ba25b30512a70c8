package app.mapper3

import app.model.AddressEntity
import app.model.ConnectUserProfile
import app.model.LocationEntity
import app.model.Rating2
import app.model.ReviewResponseState
import app.model.StaffEntity
import app.user.CheckoutEvent
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.Rating
import java.time.LocalDate
import java.time.ZoneId

fun Rating.toReview(): Rating2 = Rating2(
    id = id,
    rating = rating,
    reviewType = ReviewTypeEntity.from(reviewTypeId),
    reviewText = reviewText.orEmpty(),
    reviewResponseState = reviewResponse?.run {
        ReviewResponseState.RespondedTo(reviewResponse = toReviewResponse())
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
        AddressEntity(city = "", state = "", postalCode = "", countryCode = "", addressLine1 = ""),
        "",
        "",
        ZoneId.systemDefault(),
    ),
    staff = StaffEntity(
        staffId = staffId,
        name = staffName.orEmpty(),
        firstName = staffName.orEmpty(),
        lastName = "",
    ),
    userProfile = ConnectUserProfile(
        checkoutEvent = userId.run { CheckoutEvent.from(this) },
        firstName = userFirstName.orEmpty(), lastName = userLastName.orEmpty(), email = "",
        bio = "", phoneNumber = "", emailMarketingStatus = "", smsMarketingStatus = "",
        stripeCustomerId = "", pin = "", optInMarketing = false, addressLine1 = "",
        photoUrl = userImageUrl.orEmpty(),
        identityUserId = IdentityUserId.empty(), locations = listOf(), birthday = LocalDate.MAX,
    ),
    visitId = visitId,
    className = visitName.orEmpty(),
)
