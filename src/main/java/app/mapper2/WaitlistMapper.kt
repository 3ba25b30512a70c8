/*
 * Copies a waitlisting's id and queue position into a WaitlistingEntity.
 */
package app.mapper2

import app.model.WaitlistingEntity
import com.weldaza.fma.core.data.remote.model.ClassInstanceModuleData.Waitlisting

fun Waitlisting.toWaitlistEntry(): WaitlistingEntity =
    WaitlistingEntity(id = id, position = position)
