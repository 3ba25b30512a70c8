/*
 * Shows the wallet list from ProfileWalletViewModel and keeps it current: a pull-to-refresh, a
 * change of the selected user in the shared UserViewModel, and an OK return from the add-card
 * screen each call refresh. Each successful load replaces the list's adapter with a new one. That
 * adapter is kept in walletAdapter so the delete callback can turn a clicked position back into
 * its item. The launcher and both callbacks are fields, so they exist before the view is created,
 * as registerForActivityResult requires.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.model.PaymentMethod2
import com.weldaza.bsma.R
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.profile.presentation.PaymentState
import com.weldaza.fma.views.AddPaymentCardActivity
import errors.ErrorDialogs
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The profile's wallet page ([ProfileWalletAdapter]): balance, cards with their delete button, purchase history. */
class ProfileWalletFragment : Fragment(R.layout.fragment_profile_wallet) {
    private val walletViewModel: ProfileWalletViewModel by viewModel()
    private val userViewModel: UserViewModel by sharedViewModel()
    /**
     * Holds the adapter from the latest successful load; it is null until then, so a delete click
     * before any load finds no item and does nothing.
     */
    private var walletAdapter: ProfileWalletAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.wallet_list)!!
        val swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.wallet_swipe_refresh)!!
        swipeRefresh.setOnRefreshListener { walletViewModel.refresh() }

        // Mirrors the view model's loading flag onto the spinner, so the spinner also stops after
        // a refresh that the swipe did not start, and after a failure.
        walletViewModel.refreshingLiveData.observe(viewLifecycleOwner) {
            swipeRefresh.isRefreshing = it
        }
        // A success builds a new adapter rather than updating the old one, and swaps the reference
        // kept for deletes. An error keeps the list as it was and shows a dialog. Any other result
        // is ignored.
        walletViewModel.walletItems.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.SuccessResult -> {
                    list.adapter = ProfileWalletAdapter(view.context, result.value).apply {
                        setDeleteListener(deleteClicked)
                        setEmptyActionListener(addCardClicked)
                    }.also { walletAdapter = it }
                }
                is Result2.ErrorResult -> ErrorDialogs.show(activity, result.error)
                else -> {}
            }
        }
        // Reloads on each emission of the selected user; if the LiveData already holds a user,
        // observing delivers it at once, which gives the page its first load.
        userViewModel.getSelectedUser().observe(viewLifecycleOwner) {
            walletViewModel.refresh()
        }
    }

    /**
     * Only RESULT_OK reloads the wallet; leaving the card screen any other way leaves the list as
     * it is.
     */
    private val addCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            walletViewModel.refresh()
        }
    }

    /** The add-a-card button opens the card screen, which keeps the new card on file. */
    private val addCardClicked: () -> Unit = {
        addCardLauncher.launch(AddPaymentCardActivity.createIntent(requireContext(), null, true))
    }

    /**
     * Rows that are not a PaymentMethodState holding a ConnectCreditCard are ignored. Each click
     * observes its own LiveData tied to the view's lifecycle, and only a failure shows a dialog.
     */
    private val deleteClicked: (Int) -> Unit = { position ->
        val paymentMethod = (walletAdapter?.getItem(position) as? PaymentState.PaymentMethodState)
            ?.paymentMethodEntity as? PaymentMethod2.ConnectCreditCard
        if (paymentMethod != null) {
            walletViewModel.deletePaymentMethod(paymentMethod).observe(viewLifecycleOwner) { result ->
                if (result is Result2.ErrorResult) {
                    ErrorDialogs.show(activity, result.error)
                }
            }
        }
    }
}
