package com.weldaza.fma.core.domain

/** Whether the onboarding tooltips are shown to the user. */
enum class TooltipStatus {
    SHOW,
    HIDE
}
