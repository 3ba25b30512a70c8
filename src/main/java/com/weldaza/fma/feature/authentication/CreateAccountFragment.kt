/*
 * Builds the create-account form screen and wires it to two view models. The country spinner is
 * filled from the countries view model, with a blank first row. The chosen row is turned into a
 * country code that the submit button passes to CreateAccountViewModel.createAccount along with
 * the text fields. The fragment then shows each state that comes back: field errors, a loading
 * overlay, a failure message, or navigation to sign-in.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.model.Country
import app.ui.binding.AppToolbarBinding
import app.ui.binding.MessageLayoutBinding
import app.ui.errors.showThrowableError
import app.ui.errors.updateMessageBox
import com.weldaza.fma.core.functional.Result2
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.bsma.R
import com.weldaza.fma.feature.authentication.presentation.mapper.nameTitleCase
import com.weldaza.fma.feature.authentication.presentation.mapper.toMessage
import com.weldaza.fma.feature.common.navigation.setupNavigation
import com.weldaza.fma.feature.common.view.setOnClickAction
import com.weldaza.fma.feature.login.LoginViewModel2
import org.koin.androidx.viewmodel.ext.android.viewModel
import validation.ValidationError

/**
 * The e-mail account form: e-mail, password, names and country (the countries from [LoginViewModel2]); a created
 * account, or an e-mail that already has one, goes on to the sign-in form with the e-mail filled in.
 */
class CreateAccountFragment : Fragment(R.layout.fragment_create_account) {

    /**
     * Both view models are resolved by Koin and scoped to this fragment.
     */
    private val viewModel: CreateAccountViewModel by viewModel()
    private val countriesViewModel: LoginViewModel2 by viewModel()
    /**
     * The same order as the spinner rows after the blank first row, so spinner position n maps to
     * countries[n - 1].
     */
    private var countries: List<Country> = emptyList()
    /**
     * Null while the blank row or nothing is selected. createAccount then rejects the form.
     */
    private var selectedCountryCode: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppToolbarBinding.bind(view.findViewById<View>(R.id.toolbarInclude)!!).toolbar.apply {
            title = getString(R.string.create_account)
            setupNavigation(findNavController(), activity)
        }
        val messageLayout = MessageLayoutBinding.bind(view.findViewById<View>(R.id.messageLayout)!!)
        val countrySpinner = view.findViewById<Spinner>(R.id.countrySpinner)!!

        // A failed or non-success result leaves the list empty, so the spinner then offers only
        // the blank row. The adapter is rebuilt on every emission.
        countriesViewModel.countries.observe(viewLifecycleOwner) { result ->
            countries = (result as? Result2.SuccessResult)?.value.orEmpty()
            countrySpinner.adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                listOf("") + countries.map { it.nameTitleCase }
            )
        }
        countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, item: View?, position: Int, id: Long) {
                // Shifted by one for the blank row: position 0 gives getOrNull(-1), which is null,
                // and position 3 gives countries[2].
                selectedCountryCode = countries.getOrNull(position - 1)?.code
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedCountryCode = null
            }
        }

        // Clears any earlier message before submitting. E-mail and names are trimmed, but the
        // password is passed as typed, so its spaces count.
        view.findViewById<Button>(R.id.createAccountSubmit)!!.setOnClickAction {
            messageLayout.updateMessageBox(false)
            viewModel.createAccount(
                text(view, R.id.email).trim(),
                text(view, R.id.password),
                text(view, R.id.firstName).trim(),
                text(view, R.id.lastName).trim(),
                selectedCountryCode
            )
        }

        // The overlay tracks every state, so it hides as soon as a non-loading state arrives.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            setLoading(view, state is CreateAccountViewModel.CreateAccountState.Loading)
            when (state) {
                is CreateAccountViewModel.CreateAccountState.InvalidFields -> showValidationErrors(view, state.errors)
                is CreateAccountViewModel.CreateAccountState.ExistingAccount -> navigateToLogin(state.email)
                is CreateAccountViewModel.CreateAccountState.AccountCreated -> navigateToLogin(state.result.email)
                is CreateAccountViewModel.CreateAccountState.Failed -> messageLayout.showThrowableError(state.error)
                // Entering Loading clears the field errors left from the last attempt.
                CreateAccountViewModel.CreateAccountState.Loading -> showValidationErrors(view, emptyList())
            }
        }
    }

    /**
     * The id must name an EditText in this layout, or the forced unwrap throws.
     */
    private fun text(view: View, id: Int) = view.findViewById<EditText>(id)!!.text.toString()

    private fun showValidationErrors(view: View, errors: List<ValidationError>) {
        // Collects the messages of the errors whose class is one of the given kinds, with
        // duplicates dropped and one per line. It returns null when there are none, so the field's
        // error is cleared. For example, EmailMissing plus EmailInvalid gives two lines under the
        // e-mail field.
        fun messageOf(vararg kinds: Class<out ValidationError>) =
            errors.filter { error -> kinds.any { it.isInstance(error) } }
                .map { it.toMessage(requireContext()) }.distinct()
                .joinToString("\n").ifEmpty { null }

        view.findViewById<TextInputLayout>(R.id.emailInputLayout)!!.error =
            messageOf(ValidationError.EmailMissing::class.java, ValidationError.EmailInvalid::class.java)
        view.findViewById<TextInputLayout>(R.id.passwordInputLayout)!!.error =
            messageOf(ValidationError.PasswordRequirement::class.java)
        view.findViewById<TextInputLayout>(R.id.firstNameInputLayout)!!.error =
            messageOf(ValidationError.FirstNameMissing::class.java)
        view.findViewById<TextInputLayout>(R.id.lastNameInputLayout)!!.error =
            messageOf(ValidationError.LastNameMissing::class.java)
        // The country error is a plain TextView, so it is hidden by hand when it has no message.
        view.findViewById<TextView>(R.id.countryError)!!.apply {
            text = messageOf(ValidationError.CountryMissing::class.java, ValidationError.CountryCodeMissing::class.java)
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun setLoading(view: View, loading: Boolean) {
        view.findViewById<View>(R.id.loadingOverlay)!!.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * The e-mail is passed on so the sign-in form opens with it filled in.
     */
    private fun navigateToLogin(email: String) {
        findNavController().navigate(CreateAccountFragmentDirections.createAction(userEmail = email))
    }
}
