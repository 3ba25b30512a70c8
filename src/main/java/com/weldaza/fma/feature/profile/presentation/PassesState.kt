/*
 * Holds either the loaded passes with their view config or the error that stopped the load.
 */
package com.weldaza.fma.feature.profile.presentation

sealed class PassesState {
    data class Ready(val passes: List<PassAvailability>, val passesViewConfig: PassesViewConfig) :
        PassesState()

    data class Error(val e: Throwable) : PassesState()
}
