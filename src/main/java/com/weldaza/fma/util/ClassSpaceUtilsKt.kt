/*
 * Decides whether class space can be shown: the settings flag must be true and the capacity must
 * not be zero.
 */
package com.weldaza.fma.util

import com.weldaza.fma.core.data.remote.model.GymSettings
import com.mindbodyonline.domain.ClassTypeObject
import app.model.ClassEntity
import settings.ClassSettings

/**
 * A null receiver gives a null capacity, which is not 0, so it passes whenever the flag is on.
 */
fun ClassTypeObject?.isSpaceAvailable(settings: GymSettings?): Boolean =
    settings?.spaceInClassAvailable == true && this?.capacity != 0

fun ClassEntity?.isSpaceAvailableForSettings(settings: ClassSettings?): Boolean =
    settings?.spaceInClassAvailable == true && this?.capacity != 0
