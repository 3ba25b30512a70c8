/*
 * Display text for an inactive pass: its name and why.
 */
package com.weldaza.fma.feature.profile.presentation

data class InactivePassView(
    val name: String,
    val reason: String,
)
