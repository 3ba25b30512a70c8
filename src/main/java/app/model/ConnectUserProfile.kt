/*
 * Holds a connect user's account, contact and marketing details with their identity id,
 * corporation names and birthday. @Parcelize supplies the Parcelable implementation from the
 * constructor properties, so the profile can travel in a Bundle or Intent.
 */
package app.model

import android.os.Parcelable
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.parcelize.Parcelize
import java.time.LocalDate

@Parcelize
data class ConnectUserProfile(
    val id: CheckoutEvent,
    val username: String,
    val firstName: String,
    val lastName: String,
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val gender: String,
    val country: String,
    val isMarketingOptIn: Boolean,
    val mobilePhone: String,
    val profileImageUrl: String,
    val identityUserId: IdentityUserId,
    val corporationNames: List<String>,
    val birthday: LocalDate,
) : Parcelable
