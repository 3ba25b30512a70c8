/*
 * Turns the buy tab's view-model outputs into views. Each Observer factory writes one LiveData's
 * value onto the FragmentCategoriesBinding it was given: the category list, the refresh spinner,
 * the error, or the toolbar subtitle. The two composables build the empty state's retry view and
 * the sign-in button. The observers keep the binding and fragment they were built with and write
 * only to those.
 */
package com.weldaza.fma.feature.buy

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.BrandButton
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.feature.common.composables.EmptyErrorViewState
import databinding.FragmentCategoriesBinding

/** Lists the loaded categories (a click opens the category's pricing options), or the empty state when none. */
internal fun CategoriesFragment.bindCategories(binding: FragmentCategoriesBinding) = Observer<BuyCategories> { categories ->
    binding.categoryList.adapter = CategoriesAdapter(categories.autopayLabel, ::openServices).apply {
        // A new adapter is built and filled on every emission, so the list shows only the latest
        // BuyCategories and nothing from earlier values.
        updateItems(categories.items)
    }
    // Zero items switches to the empty state. Any items switch it off again.
    updateEmptyState(categories.items.isEmpty())
}

/**
 * Only the spinner follows the loading flag. The list and the empty state are left as they are.
 */
internal fun bindLoadingState(binding: FragmentCategoriesBinding) = Observer<Boolean> { loading ->
    binding.swipeRefresh.isRefreshing = loading
}

/**
 * A null error does nothing, so clearing the error leaves whatever the screen shows.
 */
internal fun bindErrorState(binding: FragmentCategoriesBinding, fragment: CategoriesFragment) = Observer<Throwable?> { error ->
    if (error != null) {
        // The spinner is stopped first, so a failed load does not leave it spinning behind the
        // error.
        binding.swipeRefresh.isRefreshing = false
        fragment.showError(error)
    }
}

/** The toolbar names the family member the purchases are for. */
internal fun bindSelectedFirstName(binding: FragmentCategoriesBinding, fragment: CategoriesFragment) = Observer<String?> { firstName ->
    binding.toolbarBinding.toolbar.subtitle = firstName?.let { fragment.getString(R.string.buying_for_user, it) }
}

/** The error in the empty state, with a retry. */
@Composable
internal fun errorMessageContent(message: String, fragment: CategoriesFragment) {
    // The theme wraps the view so that its colours and typography apply inside this compose
    // content.
    BmaTheme {
        // The retry calls loadCategories(true) on the fragment's buyViewModel. The view does not
        // hide itself; it changes only when the bound state changes.
        EmptyErrorView(
            state = EmptyErrorViewState(
                header = message,
                actionLabel = stringResource(R.string.retry),
                action = { fragment.buyViewModel.loadCategories(true) }
            )
        )
    }
}

/** The signed-out state's sign-in call to action. */
@Composable
internal fun loggedOutContent(view: CategoriesFragment) {
    // The click navigates to the authentication activity in LOGIN mode, through CtaContent's
    // directions and the fragment's nav controller.
    BrandButton(onClick = {
        view.findNavController().navigate(CtaContent.toAuthentication(AuthenticationActivity.StartMode.LOGIN))
    }) {
        Text(text = stringResource(R.string.sign_in_button_title))
    }
}
