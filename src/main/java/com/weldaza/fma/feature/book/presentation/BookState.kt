/*
 * Models the booking screen's states as one sealed hierarchy. It holds Idle plus three sealed
 * branches, for booking, livestream and spot-picking actions. A handler can match a whole branch
 * such as SpotAction in one when arm, or it can list each leaf. An exhaustive when over these
 * types must cover any subtype added here.
 */
package com.weldaza.fma.feature.book.presentation

import android.net.Uri
import app.model.BookingState
import app.model.ClassEntity
import com.mindbodyonline.pickaspot.domain.ReservationId
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration

sealed class BookState {
    object Idle : BookState()

    sealed class BookAction : BookState() {
        data class BookClass(val classEntity: ClassEntity) : BookAction()
        data class RequestWaitlist(val classEntity: ClassEntity) : BookAction()
        data class RequestWaitlistSuccess(val classEntity: ClassEntity) : BookAction()
        data class BookMultiple(val classEntity: ClassEntity) : BookAction()
        data class BuyPass(val classEntity: ClassEntity) : BookAction()
        /**
         * spotNumber may be null, and showCalendar travels with the booked class as a flag.
         */
        data class BookingSuccess(
            val classEntity: ClassEntity,
            val showCalendar: Boolean,
            val spotNumber: String?
        ) : BookAction()

        /**
         * Actions without arguments are singleton objects, so they carry no data and are matched
         * by identity.
         */
        object Done : BookAction()
        object Dismiss : BookAction()
        object Retry : BookAction()
        object Refresh : BookAction()
        object Cancel : BookAction()
        object Close : BookAction()
        data class OpenFitmetrix(val fitmetrixView: BookingState) : BookAction()
    }

    sealed class LivestreamAction : BookState() {
        data class Join(val livestreamUrl: Uri) : LivestreamAction()
        object Dismissed : LivestreamAction()
        object Ended : LivestreamAction()
    }

    sealed class SpotAction : BookState() {
        data class PickASpot(
            val classConfiguration: ClassConfiguration,
            val clientId: String,
            val toolbarTitle: String
        ) : SpotAction()

        /**
         * Keeps the PickASpot request it refers to, so that request's configuration, client id and
         * toolbar title stay available here.
         */
        data class SpotNotAvailable(
            val pickASpot: PickASpot,
            val classEntity: ClassEntity,
            val showCalendar: Boolean
        ) : SpotAction()

        data class SpotChanged(val spotNumber: String) : SpotAction()

        /**
         * Both of these take a nullable ReservationId, so handlers must allow for null.
         */
        data class ClassWaitlist(val reservationId: ReservationId?) : SpotAction()
        data class ClassFull(val reservationId: ReservationId?) : SpotAction()
    }
}
