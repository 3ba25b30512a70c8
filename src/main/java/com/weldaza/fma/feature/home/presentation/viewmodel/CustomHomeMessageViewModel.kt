/*
 * Keeps one welcome message entity in LiveData and derives title and body streams that update
 * whenever a new entity is set.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import app.model.VisitEntity2

class CustomHomeMessageViewModel: ViewModel() {
    val messageEntity = MutableLiveData<VisitEntity2.WelcomeMessageEntity>()
    val messageHeadline: LiveData<String> = messageEntity.map { it.title }
    val messageBody: LiveData<String> = messageEntity.map { it.body }

    fun setMessageEntity(entity: VisitEntity2.WelcomeMessageEntity) {
        // postValue works from any thread, and observers get the value later, so only the last of
        // several quick posts may reach them.
        messageEntity.postValue(entity)
    }
}
