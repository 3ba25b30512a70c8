/*
 * Drives the email-and-password sign-in screen, unless the injected frictionless flag returns
 * true, in which case it skips the form and goes straight to third-party sign-in. Fields are
 * checked locally when they lose focus, and a submit sends the username and password to
 * LoginViewModel. Outcomes come back through the observed validationResult and loginState streams.
 * Validation success shows the loading overlay, authorization success finishes the host activity
 * with RESULT_OK, and errors become a message box, a migration screen or a dialog. Helpers that
 * need the views take the binding as a parameter, since no field holds it.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import customtabs.branded
import app.ui.binding.LoginFragmentBinding
import app.ui.binding.MessageLayoutBinding
import app.ui.errors.showErrorFromResources
import app.ui.errors.showErrorWithAction
import app.ui.errors.showThrowableError
import app.ui.errors.updateMessageBox
import app.model.LoginResult
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.data.remote.exception.LoginAttemptException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.authentication.domain.interactor.FrictionlessLoginFlag
import com.weldaza.fma.feature.common.navigation.setNavigationClickAction
import com.weldaza.fma.feature.common.text.trimText
import com.weldaza.fma.feature.common.view.setOnClickAction
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationError
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationResult
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.google.android.material.snackbar.Snackbar
import com.mindbodyonline.connect.utils.OpenIdProvider
import com.newrelic.agent.android.instrumentation.Instrumented
import com.weldaza.bsma.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Instrumented
class LoginFragment : Fragment(R.layout.fragment_login) {

    /**
     * Supplies the login, field-validation, verification-link and forgot-password URL calls used
     * below.
     */
    internal val viewModel: LoginViewModel by viewModel()
    private val navArgs: LoginFragmentArgs by navArgs()
    /**
     * Called like a function in onViewCreated; its Boolean decides whether the native form is
     * built at all.
     */
    private val authInteractor: FrictionlessLoginFlag by inject()

    /**
     * This handler will send a verification link when clicked
     */
    internal val verifyLinkHandler: (LoginFragmentBinding, MessageLayoutBinding) -> Unit =
        { binding, messageLayoutBinding ->

            viewModel.sendVerificationLink(readUsername(binding))
                .observe(viewLifecycleOwner) { result ->
                    when (result) {
                        is Result2.SuccessResult -> {
                            // Each run of the handler adds a new observer, tied to the view
                            // lifecycle, on the LiveData that sendVerificationLink returns. On
                            // success the message box is hidden before the confirmation snackbar
                            // appears.
                            messageLayoutBinding.updateMessageBox(false)
                            Snackbar.make(binding.loginLayout, R.string.login_email_sent, Snackbar.LENGTH_SHORT).show()
                        }
                        is Result2.ErrorResult -> {
                            // On failure only the snackbar is shown, so the unverified-account
                            // message and its action stay visible for another try.
                            Snackbar.make(
                                binding.loginLayout,
                                R.string.login_verification_email_error,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
        }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When this returns true, nothing below is bound or wired. The screen only forwards to
        // third-party auth, and picks the create-account provider when navArgs.createAccount is
        // set.
        if (authInteractor()) {
            if (navArgs.createAccount) {
                navigateToSignIn(OpenIdProvider.LORRENOR_CREATE_ACCOUNT)
            } else {
                navigateToSignIn(OpenIdProvider.LORRENOR_LOGIN)
            }
        } else {

            // The binding is made from the already inflated view, and the listeners below capture
            // it through the with receiver.
            with(LoginFragmentBinding.bind(view)) {
                appToolbar.toolbar.apply {
                    title = getString(R.string.sign_in_title)
                    // Closing finishes the whole host activity without setResult, so it ends
                    // without the RESULT_OK that finishWithSuccess sets.
                    setNavigationClickAction { activity?.finish() }
                    navigationContentDescription = getString(R.string.close)
                }

                // observe the results
                viewModel.loginState.observe(viewLifecycleOwner, Observer(LoginFragmentOnViewCreatedClosure1x2(this, this@LoginFragment)))

                // A success carries a LoginValidationResult that toggles the overlay or finishes
                // the activity. An error carries the throwable that goes to handleLoginError,
                // which also hides the overlay.
                viewModel.validationResult.observe(viewLifecycleOwner) { result ->
                    when (result) {
                        is Result2.SuccessResult -> handleValidationResult(this, result.value)
                        is Result2.ErrorResult -> handleLoginError(this, messageLayout, result.error)
                    }
                }

                // setup interactions
                password.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // Pressing Done submits the current field values, the same as a sign-in
                        // request.
                        submitLogin(this, messageLayout)
                    }
                    // Returning false leaves the event unconsumed, so the keyboard's default Done
                    // handling still runs.
                    false
                }
                username.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        username.text?.trimText()
                        // The old error is cleared first so that a field which is now valid loses
                        // its message. If validateUsername returns ERROR_USERNAME_PRESENCE, the
                        // email layout shows validation_email_missing.
                        clearUsernameError(this)
                        showValidationErrors(this, viewModel.validateUsername(readUsername(this)))
                    }
                }

                password.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        clearPasswordError(this)
                        // Same pattern as the username. If validatePassword returns
                        // ERROR_PASSWORD_PRESENCE, the password layout shows
                        // validation_password_missing, and other codes are ignored by
                        // showValidationError.
                        showValidationErrors(this, viewModel.validatePassword(readPassword(this)))
                    }
                }

                // The sign-in button is Compose content wrapped in BmaTheme. Its body is the
                // closure object built from this fragment and the binding.
                signInButton.setContent {
                    BmaTheme(LoginFragmentOnViewCreatedClosure1x7x1(this@LoginFragment, this@with))
                }

                forgotPassword.apply {
                    // OR-ing in the underline flag keeps any paint flags already set on the text.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    setOnClickAction {
                        openUrlInCustomTab()
                    }
                }

                createAccountButton.apply {
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    setOnClickAction {
                        navigateToCreateAccount()
                    }
                }

                // Prefills the username passed in the navigation arguments.
                username.setText(navArgs.username)
                // Hides the loading overlay so the form starts out usable.
                setLoading(this, false)

                // The accessibility label is built by inserting the app name into the narration
                // string.
                createAccountBusinessLogo.contentDescription =
                    getString(R.string.studio_logo_narration, getString(R.string.bma_app_name))
            }
        }
    }

    private fun clearErrors(binding: LoginFragmentBinding) {
        clearUsernameError(binding)
        clearPasswordError(binding)
    }

    private fun clearPasswordError(binding: LoginFragmentBinding) {
        binding.passwordInputLayout.error = null
    }

    private fun clearUsernameError(binding: LoginFragmentBinding) {
        binding.emailInputLayout.error = null
    }

    /**
     * The password is read untrimmed, so leading or trailing spaces are submitted as typed.
     */
    private fun readPassword(binding: LoginFragmentBinding) = binding.password.text.toString()
    internal fun readUsername(binding: LoginFragmentBinding) = binding.username.text.toString().trim()

    /**
     * Clears both field errors, then maps the failure to a reaction. Only a LoginAttemptException
     * is inspected through its loginResult, and any other throwable goes to showThrowableError.
     * The overlay is hidden afterwards in every branch, including those that navigate.
     */
    internal fun handleLoginError(binding: LoginFragmentBinding, messageLayoutBinding: MessageLayoutBinding, throwable: Throwable?) {
        clearErrors(binding)
        when (throwable) {
            is LoginAttemptException -> {
                when (val result = throwable.loginResult) {
                    is LoginResult.LoginErrorUnauthorized -> messageLayoutBinding.showErrorFromResources(
                        R.string.login_error_invalid_login_title,
                        R.string.login_error_invalid_login
                    )

                    is LoginResult.LoginErrorMigration -> navigateToMigration(result)

                    is LoginResult.LoginErrorManualMigration -> showMigrationDialog()

                    is LoginResult.LoginErrorUnknown,
                    LoginResult.LoginSuccess,
                    LoginResult.LoginRequired,
                    LoginResult.LoginNetworkError -> messageLayoutBinding.showErrorFromResources(
                        R.string.generic_error_message_header,
                        R.string.generic_error_message_sub_header
                    )

                    // The error's action calls verifyLinkHandler, which requests a new
                    // verification link for the trimmed username.
                    LoginResult.LoginCancelled -> messageLayoutBinding.showErrorWithAction(
                        R.string.login_error_unverified_title,
                        R.string.login_error_unverified_subhead,
                        false,
                    ) { verifyLinkHandler(binding, messageLayoutBinding) }

                    // A LoginAttemptException carrying LoginLocked, for example, ends here and
                    // shows the account-locked title and text.
                    LoginResult.LoginLocked -> messageLayoutBinding.showErrorFromResources(
                        R.string.login_error_account_locked_title,
                        R.string.login_error_account_locked
                    )

                    else -> {
                        // no op
                    }
                }
            }
            else -> messageLayoutBinding.showThrowableError(throwable)
        }
        setLoading(binding, false)
    }

    /**
     * VALIDATION_SUCCESS only shows the overlay while the request goes on. AUTHORIZATION_SUCCESS
     * hides it and ends the activity with RESULT_OK. Other values just clear the field errors.
     */
    internal fun handleValidationResult(binding: LoginFragmentBinding, validationResult: LoginValidationResult) {
        clearErrors(binding)
        when (validationResult) {
            LoginValidationResult.VALIDATION_SUCCESS -> {
                setLoading(binding, true)
            }
            LoginValidationResult.AUTHORIZATION_SUCCESS -> {
                setLoading(binding, false)
                finishWithSuccess()
            }
            else -> {
                /*no op*/
            }
        }
    }

    /**
     * Maps one error code to its field. Only the two presence errors have messages, and other
     * codes leave the fields unchanged.
     */
    private fun showValidationError(binding: LoginFragmentBinding, result: LoginValidationError) {
        when (result) {
            LoginValidationError.ERROR_USERNAME_PRESENCE -> {
                binding.emailInputLayout.error = getString(R.string.validation_email_missing)
            }
            LoginValidationError.ERROR_PASSWORD_PRESENCE -> {
                binding.passwordInputLayout.error = getString(R.string.validation_password_missing)
            }
            else -> {
                // no op
            }
        }
    }

    internal fun openUrlInCustomTab() {
        // Does nothing when the fragment has no context, for example after it has been detached.
        context?.let { context ->
            val intent = CustomTabsIntent.Builder().branded(context).build()
            // The URL comes from the view model and opens in a branded Custom Tab.
            intent.launchUrl(context, viewModel.forgotPasswordUrl())
        }
    }

    private fun setLoading(binding: LoginFragmentBinding, loading: Boolean) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        binding.loadingOverlay.root.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun navigateToMigration(entity: LoginResult.LoginErrorMigration) {
        // Copies the migration fields from the login result into MigrationParam for the first
        // migration step.
        findNavController().navigate(
            LoginFragmentDirections.toMigrationStepOne(
                MigrationParam(
                    username = entity.username,
                    firstName = entity.firstName,
                    lastName = entity.lastName,
                    countryCode = entity.countryCode
                )
            )
        )
    }

    internal fun navigateToCreateAccount() {
        findNavController().navigate(LoginFragmentDirections.toCreateAccountLanding())
    }

    internal fun submitLogin(binding: LoginFragmentBinding, messageLayoutBinding: MessageLayoutBinding) {
        // Hides any earlier message before the new attempt. The loading state is set later, when
        // validationResult reports VALIDATION_SUCCESS.
        messageLayoutBinding.updateMessageBox(false)

        viewModel.login(readUsername(binding), readPassword(binding))
    }

    private fun finishWithSuccess() {
        // When the fragment is no longer attached, activity is null and nothing is finished.
        activity?.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun showValidationErrors(binding: LoginFragmentBinding, results: List<LoginValidationError>) {
        results.forEach { showValidationError(binding, it) }
    }

    private fun showMigrationDialog() {
        // No dialog is shown without a context. The dialog is cancelable, and its negative button
        // has a null listener, so it only dismisses.
        context?.also {
            AlertDialog.Builder(it)
                .setMessage(getString(R.string.manual_migration_message))
                .setPositiveButton(R.string.create_account, DialogInterface.OnClickListener(this::onMigrationDialogConfirmed))
                .setCancelable(true)
                .setNegativeButton(R.string.cancel_button, null)
                .create()
                .show()
        }
    }

    /**
     * Positive-button callback: dismisses the dialog before navigating to account creation.
     */
    private fun onMigrationDialogConfirmed(di: DialogInterface, which: Int) {
        di.dismiss()
        navigateToCreateAccount()
    }

    /**
     * Passes the chosen provider and the sign-in title string to the third-party auth destination.
     */
    internal fun navigateToSignIn(openIdProvider: OpenIdProvider) {
        findNavController().navigate(
            LoginFragmentDirections.toThirdPartyAuth(
                openIdProvider,
                getString(R.string.sign_in_title)
            )
        )
    }
}
