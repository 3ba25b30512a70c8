/*
 * Decides how a RecyclerView diff treats home-screen modules, each of which is a ViewModel. Two
 * items count as the same module when they share a runtime class. Their contents are then judged
 * per type by reading each view model's `value` fields and comparing only chosen fields, so
 * changes to other fields do not count as a content change. A type not listed in the chain always
 * counts as unchanged, and a listed type returns false whenever its check does not pass.
 */
package com.weldaza.fma.feature.home.presentation.adapters

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import com.weldaza.fma.feature.home.presentation.LastVisitModel
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import com.weldaza.fma.feature.milestones.data.MilestoneViewModel
import app.model.VisitEntity2.NewVideosEntity
import app.model.VisitEntity2.UpcomingClassesEntity
import app.model.VisitEntity2.WelcomeMessageEntity

class HomeModuleDiffCallback : DiffUtil.ItemCallback<ViewModel>() {
    /**
     * Identity is the concrete class alone, so an old and a new module of the same class pair up
     * whatever their data, and areContentsTheSame only ever sees two items of one class.
     */
    override fun areItemsTheSame(oldItem: ViewModel, newItem: ViewModel): Boolean {
        return oldItem::class.java == newItem::class.java
    }

    @Suppress("ComplexMethod")
    override fun areContentsTheSame(oldItem: ViewModel, newItem: ViewModel): Boolean {
        // Content Check
        if (oldItem is CustomHomeMessageViewModel) {
            // The unchecked cast of newItem holds because DiffUtil calls areContentsTheSame only
            // for pairs that areItemsTheSame accepted, which here means the same class.
            val vm = newItem as CustomHomeMessageViewModel
            // A null message value gives a null title and body, so two modules without a message
            // compare as equal.
            val oldTitle = (oldItem.messageEntity.value as WelcomeMessageEntity?)?.title
            val oldMessage = (oldItem.messageEntity.value as WelcomeMessageEntity?)?.body
            val newTitle = (vm.messageEntity.value as WelcomeMessageEntity?)?.title
            val newMessage = (vm.messageEntity.value as WelcomeMessageEntity?)?.body
            if (oldTitle == newTitle && oldMessage == newMessage) {
                return true
            }
        } else if (oldItem is NextVisitViewModel) {
            val vm = newItem as NextVisitViewModel
            val oldNextVisitState = oldItem.visitState.value as NextVisitState?
            val newNextVisitState = vm.visitState.value as NextVisitState?
            val oldVisitId = oldNextVisitState?.visitId
            val newVisitId = newNextVisitState?.visitId
            // Only the visit id and the spot reservation state decide equality; other fields of
            // NextVisitState are not compared.
            val oldAdditionalBookingInfo =
                oldNextVisitState?.spotReservationState
            val newAdditionalBookingInfo =
                newNextVisitState?.spotReservationState
            if (oldVisitId == newVisitId && oldAdditionalBookingInfo == newAdditionalBookingInfo) {
                return true
            }
        } else if (oldItem is LastVisitViewModel) {
            val vm = newItem as LastVisitViewModel
            val oldLastVisit = oldItem.lastVisit.value as LastVisitModel?
            val newLastVisit = vm.lastVisit.value as LastVisitModel?
            val oldLastVisitTimeStamp: Long? = oldLastVisit?.timestamp
            val newLastVisitTimeStamp: Long? = newLastVisit?.timestamp
            val oldLastVisitName: String? = oldLastVisit?.name
            val newLastVisitName: String? = newLastVisit?.name
            if (oldLastVisitTimeStamp == newLastVisitTimeStamp && oldLastVisitName == newLastVisitName) {
                return true
            }
        } else if (oldItem is UpcomingClassesViewModel) {
            val vm = newItem as UpcomingClassesViewModel
            val oldClasses =
                (oldItem.classesState.value as UpcomingClassesEntity?)?.classes
            val newClasses =
                (vm.classesState.value as UpcomingClassesEntity?)?.classes
            // Sizes must match before comparing by index; two null lists pass and return true,
            // while differing sizes fall through to false.
            if (oldClasses?.size == newClasses?.size) {
                var classesAreTheSame = true
                oldClasses?.forEachIndexed { index, element ->
                    val otherElement = newClasses?.get(index)
                    // Elements are matched by position, so the same classes in a new order count
                    // as changed; for example, if the second of three classes changes only its
                    // bookability status, the result is false.
                    if (element.classInstanceId != otherElement?.classInstanceId ||
                        element.bookabilityStatus != otherElement?.bookabilityStatus ||
                        element.spotReservation?.spotId != otherElement?.spotReservation?.spotId
                    ) {
                        classesAreTheSame = false
                    }
                }
                return classesAreTheSame
            }
        } else if (oldItem is NewVideosViewModel) {
            val vm = newItem as NewVideosViewModel
            val oldVideos =
                (oldItem.entity.value as NewVideosEntity?)?.videos
            val newVideos =
                (vm.entity.value as NewVideosEntity?)?.videos
            if (oldVideos?.size == newVideos?.size) {
                var videosAreTheSame = true
                oldVideos?.forEachIndexed { index, element ->
                    val otherElement = newVideos?.get(index)
                    // Only the video id is compared, position by position.
                    if (element.videoId != otherElement?.videoId) {
                        videosAreTheSame = false
                    }
                }
                return videosAreTheSame
            }
        } else if (oldItem is MilestoneViewModel) {
            val vm = newItem as MilestoneViewModel
            // Elvis binds tighter than ==, so this compares (old ?: 0) with (new ?: 1): counts 5
            // and 5 give true, and a null count on both sides gives 0 against 1.
            if (oldItem.visitCount.value ?: 0 == vm.visitCount.value ?: 1) {
                return true
            }
        } else {
            // Other module types never trigger a content rebind.
            return true
        }
        return false
    }
}
