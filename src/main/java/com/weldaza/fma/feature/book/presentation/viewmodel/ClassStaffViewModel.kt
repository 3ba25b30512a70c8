/*
 * Holds a class's staff assignment and class settings, and derives the staff display name, whether
 * a substitute should be flagged, and booking requests. Staff and settings are posted into private
 * LiveData; name maps the assignment, while isSubstitute merges both sources through two mutable
 * boolean holders that keep the latest value from each. requestBooking emits a one-shot event only
 * when the current assignment has a non-blank name.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.model.StaffAssignment
import com.weldaza.fma.core.functional.SingleLiveEvent2
import extensions.displayName
import settings.ClassSettings
import kotlin.jvm.internal.Ref

/**
 * View model for Class Staff entity
 */
class ClassStaffViewModel : ViewModel() {

    //region Public Properties - Entity
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private val staffEntityData = MutableLiveData<StaffAssignment>()
    val staffEntity: LiveData<StaffAssignment> = staffEntityData

    val name: LiveData<String> = staffEntity.map {
        displayName(it)
    }

    /**
     * Named and Substitute both supply the staff's displayName; any other assignment gives an
     * empty string.
     */
    private fun displayName(entity: StaffAssignment): String {
        return when (entity) {
            is StaffAssignment.Named -> entity.staff.displayName
            is StaffAssignment.Substitute -> entity.staff.displayName
            else -> ""
        }
    }

    /**
     * Reads the current value synchronously, so a staff entity still pending from postValue is not
     * yet seen; null, other assignments and blank names all give false.
     */
    fun hasName(): Boolean {
        val name = when (val staff = staffEntity.value) {
            is StaffAssignment.Named -> staff.staff.displayName
            is StaffAssignment.Substitute -> staff.staff.displayName
            else -> null
        }
        return !name.isNullOrBlank()
    }

    private val userEntityData = MutableLiveData<ClassSettings>()

    @get:JvmName("getIsSubstitute")
    val isSubstitute = MediatorLiveData<Boolean>().apply {
        // Both holders start false, so isSubstitute is true only once settings ask for red
        // substitutes and the assignment is a Substitute; red highlighting with a Named assignment
        // gives false.
        val showSubstituteInRed = Ref.BooleanRef()
        val isSubstituteStaff = Ref.BooleanRef()
        this.addSource(userEntityData) {
            showSubstituteInRed.element = it.showSubstitutesInRed
            this.value = isSubstituteVisible(showSubstituteInRed, isSubstituteStaff)
        }
        this.addSource(staffEntity) {
            isSubstituteStaff.element = it is StaffAssignment.Substitute
            this.value = isSubstituteVisible(showSubstituteInRed, isSubstituteStaff)
        }
    }

    private val bookRequest = SingleLiveEvent2<Boolean>()
    val bookRequested: LiveData<Boolean> = bookRequest
    //endregion

    //region Public Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun setUserEntity(entity: ClassSettings) {
        userEntityData.postValue(entity)
    }

    fun setStaffEntity(entity: StaffAssignment) {
        staffEntityData.postValue(entity)
    }

    fun requestBooking() {
        if (hasName()) {
            bookRequest.postValue(true)
        }
    }

    private companion object {
        fun Ref.BooleanRef.bothTrue(other: Ref.BooleanRef) = this.element && other.element

        fun isSubstituteVisible(
            showSubstituteInRed: Ref.BooleanRef,
            isSubstituteStaff: Ref.BooleanRef
        ) = showSubstituteInRed.bothTrue(isSubstituteStaff)
    }

    //endregion
}
