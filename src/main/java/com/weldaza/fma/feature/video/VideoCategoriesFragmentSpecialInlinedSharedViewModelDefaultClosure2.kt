package com.weldaza.fma.feature.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt
import qualifier.Qualifier
import viewmodel.KoinViewModelResolver

class VideoCategoriesFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: (() -> Any)?
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        FragmentExtKt.a(
            fragment,
            qualifier,
            UserViewModel::class,
            owner,
            parameters
        )
}
