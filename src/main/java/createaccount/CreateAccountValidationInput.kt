package createaccount

/** One field of the create-account form, to check against its rule. */
sealed class CreateAccountValidationInput {
    data class EmailRule(val email: String) : CreateAccountValidationInput()
    data class PasswordRule(val password: String) : CreateAccountValidationInput()
    data class FirstNameRule(val firstName: String) : CreateAccountValidationInput()
    data class LastNameRule(val lastName: String) : CreateAccountValidationInput()
    /**
     * Only the country code may be null, so its rule also sees a selection that was never made.
     */
    data class CountryCodeRule(val countryCode: String?) : CreateAccountValidationInput()
}
