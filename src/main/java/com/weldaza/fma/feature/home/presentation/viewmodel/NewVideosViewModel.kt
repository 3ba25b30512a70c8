/*
 * Holds a new-videos entity and exposes it, a list of thumbnail view models, a refresh event and
 * messages from thumbnails. Callers push an entity through postEntity; the list is rebuilt from
 * its videos, and each thumbnail's source feeds the shared message mediator.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SingleLiveEvent as SingleMediatorLiveEvent
import app.model.VisitEntity2
import mappers.map

class NewVideosViewModel : ViewModel() {

    private val entityInput = MutableLiveData<VisitEntity2.NewVideosEntity>()
    val entity: LiveData<VisitEntity2.NewVideosEntity> = entityInput

    /**
     * Exposes a thumbnail view model for each of the new videos.
     */
    val videoThumbnails = entity.map { output ->
        output.videos.map {
            VideoThumbnailViewModel().apply {
                thumbnail = it.map()
                // Forwards each value of the thumbnail's source into messageInput through a
                // handler bound to this view model.
                messageInput.addSource(this.thumbnailSource, NewVideosViewModelNewVideosClosure1x1x1x1(this@NewVideosViewModel))
            }
        }
    }

    private val refreshTrigger = SingleLiveEvent<Boolean>()
    /**
     * Emits true when a refresh is requested.
     */
    fun getRefreshEvents(): LiveData<Boolean> = refreshTrigger

    internal val messageInput = SingleMediatorLiveEvent<String>()
    /**
     * Messages forwarded from the video thumbnails.
     */
    val messages: LiveData<String> = messageInput

    fun postEntity(entity: VisitEntity2.NewVideosEntity) {
        // postValue allows calls off the main thread; observers receive the value later on the
        // main thread.
        entityInput.postValue(entity)
    }

    fun requestRefresh() {
        refreshTrigger.postValue(true)
    }
}
