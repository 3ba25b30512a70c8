package com.weldaza.fma.feature.authentication.domain

/** Whether an e-mail already has an identity account. */
sealed class UserExistsResponse {
    /**
     * Adding a case breaks the exhaustive when in CreateAccountViewModel until it gets a branch.
     */
    object NewUser : UserExistsResponse()
    object ExistingUser : UserExistsResponse()
}
