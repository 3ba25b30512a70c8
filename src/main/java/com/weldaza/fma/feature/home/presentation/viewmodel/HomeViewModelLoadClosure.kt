/*
 * Posts the loading flag and the toolbar and subtitle text styles to the view model according to
 * the given login status.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.bsma.R
import com.weldaza.fma.feature.profile.domain.LoginStatus

internal class HomeViewModelLoadClosure(private val viewModel: HomeViewModel) : suspend (LoginStatus) -> Unit {
    override suspend operator fun invoke(loginStatus: LoginStatus) {
        // Only AUTHENTICATED posts true; every other status posts false.
        viewModel.isLoading.postValue(loginStatus == LoginStatus.AUTHENTICATED)
        if (loginStatus == LoginStatus.AUTHENTICATED) {
            viewModel.toolbarStyle.postValue(R.style.Headline5_Medium_ColorPrimaryToolbar)
            viewModel.subtitleStyle.postValue(R.style.Subtitle1_ColorPrimaryToolbar)
        } else {
            // When not authenticated the two styles are swapped, so the toolbar gets the subtitle
            // style and the subtitle gets the headline style.
            viewModel.toolbarStyle.postValue(R.style.Subtitle1_ColorPrimaryToolbar)
            viewModel.subtitleStyle.postValue(R.style.Headline5_Medium_ColorPrimaryToolbar)
        }
    }
}
