package com.weldaza.fma.feature.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt
import qualifier.Qualifier
import viewmodel.KoinViewModelResolver

class VideoCategoriesFragmentSpecialInlinedSharedViewModelDefaultClosure4(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: (() -> Any)?
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        FragmentExtKt.a(
            fragment,
            qualifier,
            LocationQuickPickerViewModel::class,
            owner,
            parameters
        )
}
