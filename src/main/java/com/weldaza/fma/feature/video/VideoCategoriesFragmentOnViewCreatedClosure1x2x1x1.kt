/*
 * Draws a branded login button inside a Compose tree. Clicking it marks the user view model as
 * refreshing and then navigates from the fragment to the authentication screen in login mode. The
 * button's label comes from a shared composable singleton, and the body sits between optional
 * trace start and end events.
 */
package com.weldaza.fma.feature.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.compose.BrandButton
import com.weldaza.fma.feature.authentication.AuthenticationActivity

internal class VideoCategoriesFragmentOnViewCreatedClosure1x2x1x1(
    private val fragment: VideoCategoriesFragment
) {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and trace end each check whether tracing is running, so nothing is
            // recorded while it is off.
            if (isTraceInProgress()) {
                traceEventStart(
                    783024516,
                    changed,
                    -1,
                    "com.weldaza.fma.feature.video.VideoCategoriesFragment.onViewCreated.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VideoCategoriesFragment.kt:89)"
                )
            }
            // The refresh flag is raised before navigation is requested.
            BrandButton(
                onClick = {
                    fragment.userViewModel().setRefreshing(true)
                    fragment.findNavController().navigate(
                        VideoCategoriesFragmentDirections.actionToAuthentication(AuthenticationActivity.StartMode.LOGIN)
                    )
                },
                content = `ComposableSingletons$VideoCategoriesFragmentKt`.loginButtonContent
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
