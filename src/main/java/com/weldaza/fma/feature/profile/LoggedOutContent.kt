/*
 * Composes a full-width column with 16 dp padding and centred content, holding a sign-in prompt
 * and a button. The button navigates to the auth graph in LOGIN start mode through the navigation
 * controller of the Fragment passed as viewModel.
 */
package com.weldaza.fma.feature.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.bsma.R
import com.weldaza.fma.feature.authentication.AuthenticationActivity

/** The logged-out profile: asks the user to sign in, and opens sign-in from the [viewModel] fragment's navigation. */
@Composable
fun LoggedOutContent(viewModel: Fragment) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.sign_in_to_browse_header))
        // The NavController is looked up at click time, not at composition; findNavController
        // throws if the fragment has none.
        Button(onClick = {
            viewModel.findNavController()
                .navigate(AuthNavGraphDirections.actionAuth(AuthenticationActivity.StartMode.LOGIN))
        }) {
            Text(text = stringResource(R.string.sign_in_button_title))
        }
    }
}
