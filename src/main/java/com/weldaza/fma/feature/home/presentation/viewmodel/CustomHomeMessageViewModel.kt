package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import model.HomeEntity

class CustomHomeMessageViewModel: ViewModel() {
    val messageEntity = MutableLiveData<HomeEntity.WelcomeMessageEntity>()
    val messageHeadline: LiveData<String> = messageEntity.map { it.title }
    val messageBody: LiveData<String> = messageEntity.map { it.body }

    fun setMessageEntity(entity: HomeEntity.WelcomeMessageEntity) {
        messageEntity.postValue(entity)
    }
}
