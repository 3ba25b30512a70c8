package createaccount

import com.weldaza.fma.feature.authentication.domain.interactor.param.CreateAccountSubject

/** The create-account form's fields, and which of them ([subject]) to check. */
data class CreateAccountSubjectParams(
    val subject: CreateAccountSubject,
    val password: String,
    val firstName: String?,
    val lastName: String?,
    val countryCode: String?,
)
