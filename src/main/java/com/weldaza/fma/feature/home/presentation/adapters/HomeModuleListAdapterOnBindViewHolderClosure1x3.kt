/*
 * Callback that receives whether the next visit is booked and, if so, sets up the invite-friend
 * button with a click handler. A click records a home screen view and then starts a class-share
 * activity built from the view model's class instance. With both development flags on and a
 * visit-id flow available, the flow is collected in the adapter owner's lifecycle scope, and every
 * emitted id starts its own share activity. Otherwise the selected visit id is used for a single
 * share.
 */
package com.weldaza.fma.feature.home.presentation.adapters

import app.analytics.Analytics
import app.analytics.trackScreenViewForRegion
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import appui.createClassShareIntent
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.presentation.inflateInviteFriendIcon
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import databinding.ViewNextVisitModuleBinding as NextVisitModuleBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class HomeModuleListAdapterOnBindViewHolderClosure1x3(
    private val binding: ViewDataBinding,
    private val viewModel: NextVisitViewModel,
    private val adapter: HomeModuleListAdapter
) : (Boolean) -> Unit {

    override fun invoke(isBooked: Boolean) {
        // When not booked, the button is left as it was.
        if (isBooked) {
            (binding as NextVisitModuleBinding).inviteFriendButton.inflateInviteFriendIcon(
                onClick = {
                    // Tracks the share action and opens the class share sheet
                    val context = (binding as NextVisitModuleBinding).root.context
                        ?: return@inflateInviteFriendIcon
                    trackScreenViewForRegion(
                        Analytics.ScreenNames.homeScreenName,
                        Analytics.Screens.homeScreen
                    )
                    if (DevelopmentFlags.DEEP_LINKS_V2.isEnabled && DevelopmentFlags.LINK_SHORTENING.isEnabled) {
                        // Each click launches a new collection that runs until the owner's
                        // lifecycle scope is cancelled, so repeated clicks or repeated emissions
                        // each start another activity.
                        viewModel.getVisitIdFlow()?.onEach { visitId ->
                            context.startActivity(
                                createClassShareIntent(
                                    ctx = context,
                                    classShareView = viewModel.getClassInstance(visitId),
                                    isInviteAFriendEnabled = true
                                )
                            )
                        }
                            ?.launchIn(adapter.owner.lifecycleScope)
                            ?: run {
                                // Reached when getVisitIdFlow returns null, falling back to the
                                // selected visit id.
                                context.startActivity(
                                    createClassShareIntent(
                                        ctx = context,
                                        classShareView = viewModel.getClassInstance(viewModel.getSelectedVisitId()),
                                        isInviteAFriendEnabled = true
                                    )
                                )
                            }
                    } else {
                        // With either flag off, the share always uses the selected visit id.
                        context.startActivity(
                            createClassShareIntent(
                                ctx = context,
                                classShareView = viewModel.getClassInstance(viewModel.getSelectedVisitId()),
                                isInviteAFriendEnabled = true
                            )
                        )
                    }
                }
            )
        }
    }
}
