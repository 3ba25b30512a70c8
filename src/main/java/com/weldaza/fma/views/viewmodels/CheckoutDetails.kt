/*
 * Parcelable bundle of the optional context for a checkout: its type, class type, appointment,
 * class schedule and region. Any of these fields may be null.
 */
package com.weldaza.fma.views.viewmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule
import com.mindbodyonline.domain.ClassTypeObject

@Parcelize
class CheckoutDetails(
    val checkoutType: CheckoutType?,
    val classTypeObject: ClassTypeObject?,
    val appointment: Appointment?,
    val classSchedule: ClassSchedule?,
    val region: String?
) : Parcelable
