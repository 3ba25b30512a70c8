package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.Observer

/** Forwards a tapped video thumbnail's video id to the new videos card's messages. */
internal class NewVideosViewModelNewVideosClosure1x1x1x1(
    private val viewModel: NewVideosViewModel,
) : Observer<String> {
    /**
     * Relayed with postValue, so a second tap before dispatch may replace the first.
     */
    override fun onChanged(value: String) {
        viewModel.messageInput.postValue(value)
    }
}
