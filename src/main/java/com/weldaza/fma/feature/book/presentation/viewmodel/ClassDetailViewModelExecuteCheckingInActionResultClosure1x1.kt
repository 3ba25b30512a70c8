/*
 * Signs the client in through the view model's signInClient, passing the site id as text and the
 * visit id.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import params.SignInRequest

internal class ClassDetailViewModelExecuteCheckingInActionResultClosure1x1(
    private val viewModel: ClassDetailViewModel,
    private val siteId: Int,
    private val visitId: Long
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.signInClient(SignInRequest(siteId.toString(), visitId))
    }
}
