/*
 * Forwards profile editor actions into one actor built from the config when this object is
 * created.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.ProfileEditorAction
import app.model.UseCase
import com.weldaza.fma.feature.profile.domain.PendingProfileUpdateActor
import com.weldaza.fma.feature.profile.domain.PendingProfileUpdateActor.PendingProfileUpdateConfig

/** Hands one of the profile editor's actions to its [PendingProfileUpdateActor]. */
class SubmitPendingProfileChangeIntention(
    pendingProfileUpdateConfig: PendingProfileUpdateConfig,
) : UseCase<ProfileEditorAction, Unit> {

    /**
     * One actor per instance, so every action sent through this instance reaches the same actor in
     * send order.
     */
    private val actor = PendingProfileUpdateActor(pendingProfileUpdateConfig)

    override suspend fun invoke(param: ProfileEditorAction?) {
        // A null action is sent as Idle.
        actor.send(param ?: ProfileEditorAction.Idle)
    }
}
