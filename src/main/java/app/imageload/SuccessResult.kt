package app.imageload

import android.graphics.drawable.Drawable

/** Contains the result of a successful request. */
data class SuccessResult internal constructor(

    /** The resulting image. */
    override val drawable: Drawable,

    /** The request that was executed. */
    override val request: BookingState,

    /** The metadata associated with this result. */
    val metadata: Booking.PassStateLoaded

) : Booking()
