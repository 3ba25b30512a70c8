package actions

import android.content.Context
import app.model.Selection
import com.weldaza.bsma.R

/** The action a visit row's button offers, with the label it shows. */
sealed class ActionButtonState(val label: String) {

    /** Cancel (or late-cancel) an upcoming visit, as its cancellability [selection] allows. */
    class StatusVisitAction(val selection: Selection, context: Context) : ActionButtonState(
        context.getString(
            if (selection == Selection.Dismissed) R.string.late_cancel_booking_button_text else R.string.cancel_booking_button_text
        )
    )

    /** Rate a past visit not reviewed yet. */
    class RateVisitAction(context: Context) : ActionButtonState(context.getString(R.string.rate_visit_button_text))

    /** Edit the review of a past visit. */
    class ReviewVisitAction(context: Context) : ActionButtonState(context.getString(R.string.edit_review_button_text))

    /** Join a visit's livestream. */
    class JoinLivestreamAction(val livestreamUrl: String, context: Context) :
        ActionButtonState(context.getString(R.string.action_join_live_stream))

    /**
     * The state for a row with no action. Its label is empty, so anything that shows it shows no
     * text, and it needs no context, unlike the other states.
     */
    object NoVisitAction : ActionButtonState("")
}
