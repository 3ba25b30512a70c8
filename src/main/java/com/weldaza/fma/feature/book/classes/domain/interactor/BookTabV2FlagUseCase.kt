/*
 * Reads a Boolean remote-config flag that turns the V2 book tab classes on or off. Invoke ignores
 * its parameter and reads the value again on each call.
 */
package com.weldaza.fma.feature.book.classes.domain.interactor

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.model.Transformer

class BookTabV2FlagUseCase(
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : Transformer<Unit, Boolean> {

    private fun isV2Enabled(): Boolean {
        return firebaseRemoteConfig.getValue("android_enable_v2_book_tab_classes").asBoolean()
    }

    override operator fun invoke(parameters: Unit?): Boolean {
        return this.isV2Enabled()
    }
}
