/*
 * Base for a fragment that lists a service category's pricing options and turns a chosen option
 * into the matching checkout, contract or profile screen. Subclasses own the list UI through the
 * abstract hooks, while this class reads the navigation arguments and reacts to the view model.
 * buyItem starts a purchase, and the view model answers with a PosServicesAction that the observer
 * in onViewCreated maps to an activity launch or a dialog. Dialog answers come back through
 * fragment-result listeners, and they can open profile or payment-card editing whose success makes
 * the view model refresh.
 */
package com.weldaza.fma.views.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import clientprofile.ProfileCheckResult
import com.weldaza.bsma.R
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.buy.PosServicesViewModel
import com.weldaza.fma.feature.checkout.interfaces.CartActions
import com.weldaza.fma.feature.navigation.NavigationHelper
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment
import com.weldaza.fma.feature.profile.EditProfileActivity
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import com.weldaza.fma.views.AddPaymentCardActivity
import com.weldaza.fma.views.CheckoutActivity
import com.weldaza.fma.views.ContractDetailsActivity
import com.weldaza.fma.views.POSCheckoutActivity
import com.weldaza.fma.views.viewmodels.CheckoutDetails
import com.google.android.material.snackbar.Snackbar
import com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.mindbodyonline.domain.ClassTypeObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import posservices.PosServicesAction

abstract class POSServicesFragmentParentKt : BaseListFragment() {

    /**
     * Read lazily from the fragment arguments, so the getters below see the same values on every
     * access once the fragment is attached.
     */
    private val args: POSServicesFragmentArgs by navArgs()
    private val viewModel: PosServicesViewModel by viewModel()

    /**
     * Launchers are created as properties so that they are registered before the fragment is
     * created, which registerForActivityResult requires. All three checkout-style launches share
     * this one launcher.
     */
    private val checkoutLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any result code other than these two, including a plain cancel, is ignored and leaves
        // the screen open.
        if (it.resultCode == 555) {
            // Pass the checkout result up and close
            activity?.setResult(it.resultCode, it.data)
            activity?.finish()
        } else if (it.resultCode == 667) {
            // If the view is already gone, no snackbar is shown.
            view?.let { view -> Snackbar.make(view, R.string.payment_canceled, Snackbar.LENGTH_SHORT).show() }
        }
    }

    /**
     * After a successful profile edit, refresh so the next purchase sees the updated profile.
     */
    private val editProfileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
        }
    }

    /**
     * After a card is added, refresh so the billing check can pass on the next purchase.
     */
    private val addPaymentCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
        }
    }

    private val checkoutInterface: CartActions by KoinJavaComponent.inject(CartActions::class.java)

    protected val appointment: Appointment? get() = args.appointment

    protected val classTypeObject: ClassTypeObject? get() = args.classObject

    protected val isEligible: Boolean get() = args.clearItems

    protected val classSchedule: ClassSchedule? get() = args.enrollment

    protected val contractName: String get() = args.region

    protected val serviceCategory: ServiceCategory? get() = args.category

    protected abstract fun showError(throwable: Throwable? = null)

    protected abstract fun setLoading(loading: Boolean)

    /** Loads the pricing options of the screen's category. */
    protected abstract fun loadCategory()

    /** The pricing options are videos ([isLivestream] false) or livestreams that the location doesn't sell here. */
    protected abstract fun showBlocked(isLivestream: Boolean)

    protected abstract fun shouldShowHeader(headerText: String): Boolean

    protected abstract fun posRequestFailed(requestException: Exception)

    /** No pricing option to show: the list gives way to the empty view. */
    protected open fun showPricingUnavailable() {
        super.updateContent(false, false, false)
    }

    /** Shows the list while it holds pricing options, else what keeps them away (blocked, or none). */
    override fun updateContent(loading: Boolean, blockedVOD: Boolean, blockedLivestream: Boolean) {
        // A null adapter counts as zero items.
        val hasContent = (adapter?.itemCount ?: 0) > 0
        // Branch order decides ties: if both flags are set, the video case wins and
        // showBlocked(false) is called. The empty view is used only once loading has finished with
        // no items.
        when {
            blockedVOD -> showBlocked(isLivestream = false)
            blockedLivestream -> showBlocked(isLivestream = true)
            !loading && !hasContent -> showPricingUnavailable()
            else -> super.updateContent(hasContent, loading, false)
        }
    }

    /** The catalog's requests failed (the catalog listener's error). */
    fun onError(error: Exception) {
        posRequestFailed(error)
    }

    /**
     * Falls back to the generic buy title when there is no category or its name is null.
     */
    protected fun getTitleText(): String = serviceCategory?.name ?: getString(R.string.sign_up_buy)

    /**
     * The loading state set here is cleared by the actions observer in onViewCreated when the view
     * model answers.
     */
    fun buyItem(item: CatalogItemOrPackageContainer) {
        setLoading(true)
        viewModel.purchase(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The activity title and the result listeners are set up before observing, so dialog
        // answers can be received as soon as an action opens one.
        activity?.title = getTitleText()
        registerResultListeners()

        with(viewModel) {
            // Observed with the view lifecycle, so actions are not delivered while the view is
            // destroyed.
            actions.observe(viewLifecycleOwner) { action ->
                setLoading(false)
                // Loading is cleared for every action, including errors, even when no context is
                // available and the action itself is dropped.
                context?.let {
                    when (action) {
                        is PosServicesAction.ServiceSelected -> {
                            // Class-type items go to CheckoutActivity only while the cart flag is
                            // on. Every other service, and class items with the flag off, go
                            // through POSCheckoutActivity with the same booking context.
                            if (DevelopmentFlags.CART_REPOSITORY.isEnabled && action.item.serviceCategoryType == CServiceCategoryType.Class.name) {
                                // With no activity, the class checkout is skipped.
                                activity?.let {
                                    val intent = CheckoutActivity.createIntent(
                                        it,
                                        action.item,
                                        CheckoutDetails(null, classTypeObject, appointment, classSchedule, contractName)
                                    )
                                    checkoutLauncher.launch(intent)
                                }
                            } else {
                                val intent = POSCheckoutActivity.createServiceIntent(
                                    it,
                                    action.item,
                                    classTypeObject,
                                    appointment,
                                    classSchedule,
                                    contractName
                                )
                                checkoutLauncher.launch(intent)
                            }
                        }

                        is PosServicesAction.ContractSelected -> {
                            // Contract details share the checkout launcher, so a 555 result from
                            // there also closes this screen.
                            val intent = ContractDetailsActivity.createIntent(
                                it,
                                action.item,
                                contractName
                            )
                            checkoutLauncher.launch(intent)
                        }

                        is PosServicesAction.PackageSelected -> {
                            val intent = POSCheckoutActivity.createPackageIntent(
                                it,
                                action.item,
                                classTypeObject,
                                appointment,
                                classSchedule,
                                contractName
                            )
                            checkoutLauncher.launch(intent)
                        }

                        is PosServicesAction.ProfileRequired -> showProfileDialogInternal()

                        is PosServicesAction.AllowCreateProfile -> navigateToCompleteProfile(action.result)

                        is PosServicesAction.BillingRequired -> showBillingInfoDialogInternal()

                        is PosServicesAction.ErrorOccurred -> showError()
                    }
                }
            }
        }
    }

    /**
     * The target id and name come from the profile check result, and the BUY action tells the
     * complete-profile screen which flow started it.
     */
    private fun navigateToCompleteProfile(result: ProfileCheckResult) {
        NavigationHelper.navigateToCompleteProfile(
            findNavController(), result.targetId, result.targetName, CallToCompleteProfileFragment.Action.BUY
        )
    }

    private fun showBillingInfoDialogInternal() {
        // The last argument is the request key, and it must equal the key registered for billing
        // in registerResultListeners, or the dialog's answer is never received.
        NavigationHelper.navigateToInfoDialog(
            findNavController(),
            getString(R.string.profile_missing_billing_info_title), getString(R.string.profile_missing_billing_info),
            getString(R.string.profile_missing_billing_info_button), getString(R.string.not_now),
            "buy.info.dialog.update.billing.info"
        )
    }

    private fun showProfileDialogInternal() {
        // The request key must match the profile listener's key in registerResultListeners.
        NavigationHelper.navigateToInfoDialog(
            findNavController(),
            getString(R.string.profile_missing_required_fields_title), getString(R.string.profile_missing_required_fields),
            getString(R.string.profile_missing_required_fields_button), getString(R.string.not_now),
            "buy.info.dialog.update.profile"
        )
    }

    private fun registerResultListeners() {
        // The listeners are tied to this fragment's lifecycle and read the dialog's chosen action
        // as an int. getInt yields 0 when the key is absent, so only an explicit 3 opens the
        // editor.
        parentFragmentManager.setFragmentResultListener(
            "buy.info.dialog.update.profile", this
        ) { _, bundle ->
            val action = bundle.getInt("book.info.dialog.result.action")
            if (action == 3) {
                // If the activity is gone, no profile editor is launched.
                activity?.let {
                    val intent = Intent(it, EditProfileActivity::class.java)
                    editProfileLauncher.launch(intent)
                }
            }
        }
        parentFragmentManager.setFragmentResultListener(
            "buy.info.dialog.update.billing.info", this
        ) { _, bundle ->
            val action = bundle.getInt("book.info.dialog.result.action")
            if (action == 3) {
                // The editor is opened with no preselected card and the flag set to true.
                val intent = AddPaymentCardActivity.createIntent(requireContext(), null, true)
                addPaymentCardLauncher.launch(intent)
            }
        }
    }

    companion object
}
