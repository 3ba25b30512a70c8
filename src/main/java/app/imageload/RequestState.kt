package app.imageload

import app.imagetarget.ImageTarget
import java.util.UUID

/**
 * A request that has a target attached to it.
 */
internal class RequestState(
    private val requestId: UUID,
    private val target: ImageTarget<*>
) : RequestHandle
