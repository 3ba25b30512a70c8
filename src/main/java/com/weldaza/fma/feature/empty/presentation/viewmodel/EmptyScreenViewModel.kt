/*
 * Holds what an empty or error screen shows, as LiveData: showMessage or showNetworkError posts
 * one SnackbarMessage, and the icon, texts and visibility flags are all mapped from it. The
 * refresh and retry buttons each post true to refreshEvents, which the screen observes.
 */
package com.weldaza.fma.feature.empty.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.weldaza.bsma.R
import com.weldaza.fma.core.functional.SingleLiveEvent2

import emptyscreen.SnackbarMessage

class EmptyScreenViewModel : ViewModel() {

    /**
     * Every mapped property below reads from this value, so until the first post they hold nothing
     * and their observers receive no update.
     */
    private val messageArgs = MutableLiveData<SnackbarMessage>()

    val icon: LiveData<Int> = messageArgs.map(SnackbarMessage::icon)
    val header: LiveData<Int> = messageArgs.map(SnackbarMessage::header)
    val subHeader: LiveData<Int> = messageArgs.map(SnackbarMessage::subHeader)
    /**
     * A sub-header equal to the empty_message resource id counts as absent, so that id means
     * "none"; showActionLabel applies the same rule to actionLabel.
     */
    val showSubHeader: LiveData<Boolean> = messageArgs.map { it.subHeader != R.string.empty_message }
    val actionLabel: LiveData<Int> = messageArgs.map(SnackbarMessage::actionLabel)
    val showActionLabel: LiveData<Boolean> = messageArgs.map { it.actionLabel != R.string.empty_message }
    val showRefreshButton:LiveData<Boolean> = messageArgs.map(SnackbarMessage::showRefreshButton)

    private val refreshSignal = SingleLiveEvent2<Boolean>()
    val refreshEvents: LiveData<Boolean> = refreshSignal

    private val retrySignal = SingleLiveEvent2<Boolean>()
    private val retryEvents: LiveData<Boolean> = retrySignal

    fun refresh() {
        refreshSignal.postValue(true)
    }

    fun showNetworkError() {
        showMessage(
            SnackbarMessage(
                R.string.generic_error_message_network_unavailable,
                showRefreshButton = true
            )
        )
    }

    fun retry() {
        refreshSignal.postValue(true)
    }

    fun showMessage(args: SnackbarMessage) {
        // postValue may be called off the main thread; if several posts arrive before dispatch,
        // observers get only the latest.
        messageArgs.postValue(args)
    }
}
