package com.weldaza.fma.feature.home.presentation

/** What a home visit is booked as: a class or an appointment. */
enum class VisitType { CLASS, APPOINTMENT }
