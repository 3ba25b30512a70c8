package com.weldaza.fma.views.viewmodels

/** What kind of checkout a [CheckoutDetails] is for; no caller names a kind yet. */
enum class CheckoutType
