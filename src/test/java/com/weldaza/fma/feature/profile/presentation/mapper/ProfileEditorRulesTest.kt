/*
 * Tests the profile editor's state rules directly on SubscriberClientProfileEditorState, without
 * an Android runtime. It covers mergeWithPending, which combines a client's Original fields with a
 * pending state, and validate, which reports NOT_VALIDATED, VALID or INVALID. It also covers the
 * set-country closure, which resets the province, and toPresentation, which renders a birth date
 * and its error. The shared client sets only some fields as Original; the rest keep the
 * constructor's defaults, and the merge test expects those defaults not to override anything.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.Country
import app.model.Province2
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.MNDCODE_NONE
import com.weldaza.fma.feature.profile.presentation.DateValidationError
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.LiabilityWaiverValidator
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProvinceValidator
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState.ValidationState
import com.weldaza.fma.feature.profile.presentation.ValidationResult
import com.weldaza.fma.feature.profile.EditSubscriberClientProfileViewModelSetPendingCountryClosure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The profile editor's rules: how pending changes meet the client's values, when a form is valid, how fields show. */
class ProfileEditorRulesTest {
    /**
     * Both countries have the calling code "1", so only the country itself tells them apart.
     */
    private val us = Country(1, "United States", "US", "1")
    private val canada = Country(2, "Canada", "CA", "1")
    /**
     * Its country code "US" ties the province to the us country, which the same-country case
     * relies on.
     */
    private val california = Province2(10, "California", "CA", "US", 1)
    private val birthday = LocalDate.of(1990, 4, 12)

    /**
     * Only seven fields are set. Every other field keeps its default state, which the validation
     * test then wraps like the rest.
     */
    private val client = SubscriberClientProfileEditorState(
        liabilityWaiverAgreementState = FieldState.Original(LiabilityWaiverAgreementState.YES),
        cellPhone = FieldState.Original("8055550100"),
        country = FieldState.Original(us),
        state = FieldState.Original(california),
        birthDate = FieldState.Original(birthday),
        firstName = FieldState.Original("Ana"),
        emailOptIn = FieldState.Original(true),
    )

    @Test
    fun pendingChangesWinOverTheClientsValuesButUnsetFieldsAndEmptyNamesDoNot() {
        // Covers three kinds of pending field: a real Pending value, a Pending empty name and a
        // Validated null province that carries an error.
        val pending = SubscriberClientProfileEditorState(
            cellPhone = FieldState.Pending("8055550199"),
            firstName = FieldState.Pending(""),
            state = FieldState.Validated(null, ValidationResult.Invalid(ProvinceValidator.ProvinceError.ProvinceRequired)),
        )

        val merged = client.mergeWithPending(pending)

        assertEquals(FieldState.Pending("8055550199"), merged.cellPhone)
        // a checked empty province keeps its error
        assertNull(merged.state.value)
        // The merged province keeps both the null value and the failed validation result from the
        // pending state.
        assertEquals(true, merged.state.hasFailure())
        // unset fields (with their placeholder values) and an emptied name keep the client's
        assertEquals(birthday, merged.birthDate.value)
        assertEquals(true, merged.emailOptIn.value)
        assertEquals("Ana", merged.firstName.value)
    }

    @Test
    fun aSignedWaiverStaysSignedUnlessThePendingOneFailed() {
        // An unchecked Pending NO is not enough to replace the client's YES.
        val unchecked = SubscriberClientProfileEditorState(
            liabilityWaiverAgreementState = FieldState.Pending(LiabilityWaiverAgreementState.NO)
        )
        val failed = SubscriberClientProfileEditorState(
            liabilityWaiverAgreementState = FieldState.Validated(
                LiabilityWaiverAgreementState.NO, ValidationResult.Invalid(LiabilityWaiverValidator.WaiverNotAgreed)
            )
        )

        assertEquals(LiabilityWaiverAgreementState.YES, client.mergeWithPending(unchecked).liabilityWaiverAgreementState.value)
        // When the pending waiver failed validation, the whole field state, including its Invalid
        // result, replaces the client's.
        assertEquals(failed.liabilityWaiverAgreementState, client.mergeWithPending(failed).liabilityWaiverAgreementState)
    }

    @Test
    fun aFormIsValidOnlyWhenEveryFieldWasCheckedAndNoneFailed() {
        // Wraps every field in Validated, with the result chosen per field. result receives the
        // receiver's own field state, so a caller can pick one field by identity with ===.
        fun SubscriberClientProfileEditorState.allChecked(result: (FieldState<*>) -> ValidationResult) = copy(
            liabilityWaiverAgreementState = FieldState.Validated(liabilityWaiverAgreementState.value, result(liabilityWaiverAgreementState)),
            cellPhone = FieldState.Validated(cellPhone.value, result(cellPhone)),
            workPhone = FieldState.Validated(workPhone.value, result(workPhone)),
            homePhone = FieldState.Validated(homePhone.value, result(homePhone)),
            country = FieldState.Validated(country.value, result(country)),
            address = FieldState.Validated(address.value, result(address)),
            city = FieldState.Validated(city.value, result(city)),
            state = FieldState.Validated(state.value, result(state)),
            zip = FieldState.Validated(zip.value, result(zip)),
            emergencyContactName = FieldState.Validated(emergencyContactName.value, result(emergencyContactName)),
            emergencyContactRelationship = FieldState.Validated(emergencyContactRelationship.value, result(emergencyContactRelationship)),
            emergencyContactPhone = FieldState.Validated(emergencyContactPhone.value, result(emergencyContactPhone)),
            emergencyContactEmail = FieldState.Validated(emergencyContactEmail.value, result(emergencyContactEmail)),
            birthDate = FieldState.Validated(birthDate.value, result(birthDate)),
            gender = FieldState.Validated(gender.value, result(gender)),
            referredBy = FieldState.Validated(referredBy.value, result(referredBy)),
            emailOptIn = FieldState.Validated(emailOptIn.value, result(emailOptIn)),
            firstName = FieldState.Validated(firstName.value, result(firstName)),
            middleName = FieldState.Validated(middleName.value, result(middleName)),
            lastName = FieldState.Validated(lastName.value, result(lastName)),
        )

        // The client's fields are only Original and were never checked, so the form is
        // NOT_VALIDATED rather than VALID.
        assertEquals(ValidationState.NOT_VALIDATED, client.validate())
        assertEquals(ValidationState.VALID, client.allChecked { ValidationResult.Valid }.validate())
        // it is one of client's own field instances, so === picks out only the cell phone for the
        // Missing failure.
        val missingPhone = client.allChecked { if (it === client.cellPhone) ValidationResult.Invalid(ProfileEditorValidator.Missing) else ValidationResult.Valid }
        assertEquals(ValidationState.INVALID, missingPhone.validate())
        // The emergency phone was never set on the client, yet a failed check on it still makes
        // the whole form INVALID.
        val missingEmergencyPhone = client.allChecked { if (it === client.emergencyContactPhone) ValidationResult.Invalid(ProfileEditorValidator.Missing) else ValidationResult.Valid }
        assertEquals(ValidationState.INVALID, missingEmergencyPhone.validate())
    }

    @Test
    fun anotherCountryResetsTheProvinceToNoneWhileTheSameCountryKeepsIt() {
        // The closure is built with the chosen country and then applied to the editor state, which
        // gives the updated state.
        val sameCountry = EditSubscriberClientProfileViewModelSetPendingCountryClosure(us)(client)
        val otherCountry = EditSubscriberClientProfileViewModelSetPendingCountryClosure(canada)(client)

        assertEquals(california, sameCountry.state.value)
        // For a different country, the province becomes a placeholder whose code is MNDCODE_NONE
        // and whose countryCode is the new country's code.
        assertEquals(MNDCODE_NONE, otherCountry.state.value?.code)
        assertEquals("CA", otherCountry.state.value?.countryCode)
    }

    @Test
    fun aBirthDateShowsItsTextAndTheErrorOfItsKind() {
        val formatter = DateTimeFormatter.ISO_LOCAL_DATE
        // Applies the same formatter, range and error mappers to every case, so each assertion
        // differs only in the field state.
        fun FieldState<LocalDate>.shown() = toPresentation(
            required = true, formatter = formatter, minDate = LocalDate.of(1900, 1, 1), maxDate = LocalDate.of(2026, 1, 1),
            genericErrorMapper = { "Required" }, dateErrorMapper = { "Out of range" },
        )

        // ISO_LOCAL_DATE renders the birthday in year-month-day form.
        assertEquals("1990-04-12", FieldState.Original(birthday).shown().displayValue)
        // LocalDate.MAX is treated as no date, so there is no display text.
        assertNull(FieldState.Original(LocalDate.MAX).shown().displayValue)
        // A Missing failure goes through the generic mapper, while a DateValidationError goes
        // through the date mapper.
        assertEquals("Required", FieldState.Validated(LocalDate.MAX, ValidationResult.Invalid(ProfileEditorValidator.Missing)).shown().error)
        assertEquals("Out of range", FieldState.Validated(birthday, ValidationResult.Invalid(DateValidationError.AfterMax)).shown().error)
    }
}
