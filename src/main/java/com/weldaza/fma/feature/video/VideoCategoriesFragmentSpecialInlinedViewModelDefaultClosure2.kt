package com.weldaza.fma.feature.video

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.a_2
import qualifier.Qualifier
import viewmodel.KoinViewModelResolver

class VideoCategoriesFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: (() -> Any)?
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        a_2.a(
            callbacks,
            qualifier,
            VideoCategoriesViewModel::class,
            owner,
            parameters
        )
}
