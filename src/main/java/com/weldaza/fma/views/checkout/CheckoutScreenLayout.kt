/*
 * Shows the checkout screen: a top bar, a scrolling column of checkout sections and a checkout
 * button pinned below it, plus a blocking dialog while the view model reports loading.
 * CheckoutScreen seeds a remembered CheckoutScreenState with a header from the view model, then
 * starts one coroutine that collects the view model's view-data updates through
 * CheckoutEventCollector, which is handed the mutable state holder. Reading that holder makes the
 * screen recompose when the state changes. CheckoutScreenLayout is stateless: it renders whatever
 * state it gets and passes each user action up as a CheckoutEvent through onCheckoutAction.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.TopBar
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.views.viewmodels.CheckoutEvent
import com.weldaza.fma.views.viewmodels.CheckoutViewModel

import org.koin.androidx.compose.getViewModel

import app.checkout.state.CheckoutViewData

@Composable
fun CheckoutScreen(
    modifier: Modifier = Modifier,
    viewModel: CheckoutViewModel = getViewModel(),
    onNavigateBack: () -> Unit,
    onCheckoutAction: (CheckoutEvent) -> Unit
) {
    val context = LocalContext.current
    // This runs on every recomposition, but only the first result reaches the screen state,
    // because the remember block below runs once.
    val header = viewModel.createHeader(context)
    val isLoading by viewModel.loadingState().collectAsState()
    // The holder itself, not its value, is passed to the collector so that it can replace the
    // state. Reading it through the delegate on the next line subscribes this composable to those
    // replacements.
    val uiStateDelegate = remember { mutableStateOf(CheckoutScreenState(header)) }
    val uiState by uiStateDelegate

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves, not restarted on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.viewDataUpdates().collect(CheckoutEventCollector(uiStateDelegate))
    }

    // The caller's modifier is applied to CheckoutScreenLayout, not to this outer column.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBar(
            title = stringResource(R.string.checkout_title),
            navigateBack = onNavigateBack
        )

        CheckoutScreenLayout(
            uiState = uiState,
            modifier = modifier,
            onCheckoutAction = { action -> onCheckoutAction(action) }
        )
    }

    // Drawn after the column so the dialog covers the screen. It appears and goes away only as the
    // loading flow changes.
    if (isLoading) {
        LoadingOverlay()
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CheckoutScreenLayout(
    uiState: CheckoutScreenState,
    modifier: Modifier = Modifier,
    onCheckoutAction: (CheckoutEvent) -> Unit
) {
    // Exposes the test tags below as resource ids so UI automation tools outside Compose can find
    // them. This is why the function opts in to ExperimentalComposeUiApi.
    Column(
        modifier = modifier
            .semantics { testTagsAsResourceId = true }
            .testTag("checkout_screen")
            .fillMaxSize()
            .background(ThemeColors.screenBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Weight 1f gives the scrolling area all height the button row leaves free, so the button
        // stays visible however long the content is.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CheckoutSpacing()

            // Event
            if (!CheckoutViewData.EventDetails.isEmpty(uiState.header)) {
                CheckoutSection(
                    content = {
                        CheckoutHeader(uiState.header, Modifier.testTag("header"))
                    }
                )
                CheckoutSpacing()
            }

            // Service
            CheckoutSection(
                content = {
                    ServiceLayout(uiState.service)
                }
            )

            // User
            if (!uiState.profileInfo.userName.isNullOrEmpty()) {
                CheckoutSpacing()
                CheckoutSection(
                    content = {
                        UserProfile(uiState.profileInfo, Modifier.testTag("user")) {}
                    }
                )
            }
            CheckoutSpacing()

            CheckoutSection(
                isVisible = uiState.promoCode.supported,
                content = {
                    PromoCodeLayout(
                        uiState.promoCode,
                        Modifier.testTag("promo_code"),
                        remember(onCheckoutAction) { CheckoutScreenCheckoutScreenLayoutClosure2x1x4x1x1(onCheckoutAction) },
                        remember(onCheckoutAction) { CheckoutScreenCheckoutScreenLayoutClosure2x1x4x2x1(onCheckoutAction) }
                    )
                }
            )

            // The add-gift-card row needs only support, so it can show next to the applied gift
            // card below.
            CheckoutSection(
                isVisible = uiState.giftCard.supported,
                content = {
                    AddPaymentActionRow(
                        uiState.giftCard,
                        Modifier.testTag("add_gift_card"),
                        remember(onCheckoutAction) { CheckoutScreenCheckoutScreenLayoutClosure2x1x5x1x1(onCheckoutAction) }
                    )
                }
            )

            // Gift card details need both support and a gift card id. For example, supported with
            // a null id shows only the add row above.
            CheckoutSection(
                isVisible = uiState.giftCard.supported && uiState.giftCard.giftCardId != null,
                content = {
                    GiftCardLayout(
                        uiState.giftCard,
                        Modifier.testTag("gift_card"),
                        remember(onCheckoutAction) { CheckoutScreenCheckoutScreenLayoutClosure2x1x6x1x1(onCheckoutAction) },
                        remember(onCheckoutAction) { CheckoutScreenCheckoutScreenLayoutClosure2x1x6x2x1(onCheckoutAction) }
                    )
                }
            )

            // Account credit: a required balance must be present to show it
            CheckoutSection(
                isVisible = uiState.accountCredit.let { credit ->
                    credit.supported && !credit.accountCreditAmount.isNullOrBlank()
                },
                content = {
                    AccountCreditLayout(
                        uiState.accountCredit,
                        Modifier.testTag("account_credit"),
                        CheckoutScreenCheckoutScreenLayoutClosure2x1x7x1(onCheckoutAction, uiState),
                        CheckoutScreenCheckoutScreenLayoutClosure2x1x7x2(onCheckoutAction, uiState)
                    )
                }
            )

            CheckoutSpacing()

            // Payment method
            CheckoutSection(
                content = {
                    PaymentMethodLayout(
                        uiState.paymentMethod,
                        Modifier.testTag("payment_method"),
                        remember(onCheckoutAction) { CheckoutScreenCheckoutScreenLayoutClosure2x1x8x1x1(onCheckoutAction) }
                    )
                }
            )

            // Total Due
            uiState.orderTotal.todaysTotal?.let {
                CheckoutSection(
                    content = {
                        TotalDueLayout(uiState.orderTotal, Modifier.testTag("total_due"))
                    }
                )
            }
        }

        // Checkout button, kept below the scrolling content
        uiState.cta.ctaTextResource?.let {
            val ctaState = CtaState(
                uiState.orderTotal.purchaseDisclaimer,
                it,
                uiState.cta.ctaEnabled
            )
            Column {
                CheckoutSection(
                    modifier = Modifier.weight(2f),
                    showBottomBorder = false,
                    content = {
                        CtaLayout(
                            ctaState,
                            onClick = remember(onCheckoutAction) {
                                CheckoutScreenCheckoutScreenLayoutClosure2x2x1x1x1x1(onCheckoutAction)
                            }
                        )
                    }
                )
            }
        }
    }
}

/**
 * All gaps between sections share this fixed 8dp height.
 */
@Composable
private fun CheckoutSpacing() =
    Spacer(modifier = Modifier.height(8.dp))

@Composable
@Preview
private fun LoadingOverlay() {
    // The empty dismiss handler means back presses and outside taps do not close the dialog. Only
    // isLoading turning false removes it.
    Dialog(onDismissRequest = {}) {
        loadingContent()
    }
}
