package mapper

import app.model.StringId
import params.CreateAccountParams
import request.CreateIdentityUserRequest

/** The user gateway's request for the account of [CreateAccountParams] at the selected studio. */
object CreateIdentityUserRequestMapper {
    /**
     * The request carries the subscriber id as a Long, converted here from the app's StringId.
     */
    fun map(param: CreateAccountParams, subscriberId: StringId): CreateIdentityUserRequest =
        CreateIdentityUserRequest(
            email = param.email,
            password = param.password,
            firstName = param.firstName,
            lastName = param.lastName,
            countryCode = param.countryCode,
            subscriberId = subscriberId.toLong(),
        )
}
