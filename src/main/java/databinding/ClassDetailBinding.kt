/*
 * Hand-built data binding for the class detail screen. The constructor looks up every view by id
 * (requireViewById throws if one is absent), groups some into small holder classes, and wires the
 * two action buttons to the view model. Setting viewModel passes its staff view model to the
 * nested staff binding and marks everything dirty. executeBindings then subscribes to twenty
 * LiveData sources and copies their current values into the views. Any LiveData change sets dirty
 * again through onFieldChange, so the next pass recopies every value rather than just the changed
 * one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.ui.binding.AppToolbarBinding
import app.ui.binding.ClassStaffBinding
import com.weldaza.bsma.R
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import com.weldaza.fma.feature.common.view.ViewMoreTextViewBinding
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel

/**
 * The binding of class_detail.xml: the class's header (name, date, time, duration and room as the location's settings
 * show them), the member's standing, the instructor, location and description, and the primary and secondary
 * actions (book, join the waitlist, check in, join the livestream; cancel, leave the waitlist), which tell the view model.
 */
class ClassDetailBinding private constructor(root: View) : ViewDataBinding(null, root, LIVE_DATA_COUNT) {

    /** The toolbar's binding. */
    class Header(val toolbar: com.google.android.material.appbar.MaterialToolbar)

    /** The description and the prerequisite notes, each collapsed behind its "more" button. */
    class Description(val descriptionText: ViewMoreTextViewBinding, val prerequisiteNotes: ViewMoreTextViewBinding)

    /** The status bars above the class: its booking status, its spots, and the booking-success actions. */
    class StatusBars(
        val bookingAlertStatusBar: ComposeView,
        val cancelAlertStatusBar: ComposeView,
        val bookingSuccessAlertStatusBar: ComposeView
    )

    /** The instructor's card (his name, whose tap opens his detail) and its action (the reserved spot). */
    class StaffCard(val cardLayout: LinearLayout, val classStaff: ClassStaffBinding, val actionContainer: ComposeView)

    /**
     * The toolbar is reached through the included app toolbar's own binding; only its
     * MaterialToolbar is kept.
     */
    val aclHeader = Header(AppToolbarBinding.bind(root.requireViewById<View>(R.id.acl_header)).toolbar)
    val classDescription = Description(
        ViewMoreTextViewBinding.bind(root.requireViewById<View>(R.id.description_text)),
        ViewMoreTextViewBinding.bind(root.requireViewById<View>(R.id.prerequisite_notes))
    )
    val statusBarContainer = StatusBars(
        root.requireViewById<ComposeView>(R.id.booking_alert_status_bar),
        root.requireViewById<ComposeView>(R.id.cancel_alert_status_bar),
        root.requireViewById<ComposeView>(R.id.booking_success_alert_status_bar)
    )
    /**
     * The staff binding is built directly on the included class_staff view. This binding must
     * therefore forward the view model, the lifecycle owner and pending bindings to it itself, as
     * the viewModel setter, setLifecycleOwner and executeBindings do.
     */
    val staffMemberCard = StaffCard(
        root.requireViewById<LinearLayout>(R.id.staff_member_card),
        ClassStaffBinding(null, root.requireViewById<View>(R.id.class_staff)),
        root.requireViewById<ComposeView>(R.id.action_container)
    )
    val contentLayout: LinearLayout = root.requireViewById<LinearLayout>(R.id.content_layout)
    val className: TextView = root.requireViewById<TextView>(R.id.class_name_text)
    val classDate: TextView = root.requireViewById<TextView>(R.id.class_date_text)
    val classTime: TextView = root.requireViewById<TextView>(R.id.class_time_text)
    val classDuration: TextView = root.requireViewById<TextView>(R.id.class_duration_text)
    val classRoom: TextView = root.requireViewById<TextView>(R.id.class_room_text)
    val messageText: TextView = root.requireViewById<TextView>(R.id.message_text)
    val locationName: TextView = root.requireViewById<TextView>(R.id.location_name_text)
    val waitlistConsentText: TextView = root.requireViewById<TextView>(R.id.waitlist_consent_text)
    val bookingConfirmationView: ComposeView = root.requireViewById<ComposeView>(R.id.booking_confirmation_view)
    val bottomNavigationSection: LinearLayout = root.requireViewById<LinearLayout>(R.id.bottom_navigation_section)
    val processingIndicator: ProgressBar = root.requireViewById<ProgressBar>(R.id.processing_indicator)
    val primaryActionButton: Button = root.requireViewById<Button>(R.id.primary_action_button)
    val secondaryActionButton: Button = root.requireViewById<Button>(R.id.secondary_action_button)

    /**
     * Setting the model, even to null, hands the staff sub-binding its model and schedules a full
     * rebind.
     */
    var viewModel: ClassDetailViewModel? = null
        set(value) {
            field = value
            staffMemberCard.classStaff.setViewModel(value?.classStaffViewModel)
            invalidateAll()
        }

    internal var userViewModel: UserViewModel? = null

    /**
     * Starts true so a binding is pending before the first pass.
     */
    private var dirty = true

    init {
        setRootTag(root)
        // The listeners read viewModel at click time, so they follow a model set later and do
        // nothing while it is null.
        primaryActionButton.setOnClickListener { viewModel?.primaryAction() }
        secondaryActionButton.setOnClickListener { viewModel?.secondaryAction() }
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        staffMemberCard.classStaff.lifecycleOwner = lifecycleOwner
    }

    /**
     * No variable ids are recognised, so generic setVariable calls are declined; the model is set
     * through the viewModel property.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Whatever field changed, the whole binding is marked dirty; returning true tells
        // ViewDataBinding a rebind is needed.
        dirty = true
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun executeBindings() {
        // dirty is cleared before the null check, so with no model a pass just clears it and
        // leaves the views as they were.
        dirty = false
        val viewModel = viewModel ?: return
        val header = viewModel.classHeaderViewModel
        val sources: List<LiveData<*>> = listOf(
            header.name, header.date, header.time, header.duration, header.room, header.shouldShowDuration,
            header.shouldShowRoom, viewModel.messageText, viewModel.primaryActionText, viewModel.secondaryActionText,
            viewModel.shouldShowPrimaryAction, viewModel.shouldShowSecondaryAction, viewModel.shouldShowActions,
            viewModel.isProcessingLiveData, viewModel.shouldShowStaff,
            viewModel.classLocationViewModel.name, viewModel.classDescriptionViewModel.description,
            viewModel.classDescriptionViewModel.prerequisiteNotes, viewModel.classDescriptionViewModel.shouldShowDescription,
            viewModel.classDescriptionViewModel.prereqNotesVisibility
        )
        // Each source gets a fixed slot by its list position, 0 to 19, within the LIVE_DATA_COUNT
        // slots given to the superclass. Reordering the list moves registrations, and another
        // source needs the count raised.
        sources.forEachIndexed { index, liveData -> updateLiveDataRegistration(index, liveData) }

        className.text = header.name.value
        classDate.text = header.date.value
        classTime.text = header.time.value
        classDuration.text = header.duration.value
        // Visibility flags treat null like false: a LiveData with no value yet hides its view.
        classDuration.isShown(header.shouldShowDuration.value)
        classRoom.text = header.room.value
        classRoom.isShown(header.shouldShowRoom.value)
        // Message and button texts are string resource ids; a null id or the empty_message id
        // hides the view instead of showing text.
        messageText.setTextOrHide(viewModel.messageText.value)
        staffMemberCard.cardLayout.isShown(viewModel.shouldShowStaff.value)
        locationName.text = viewModel.classLocationViewModel.name.value
        classDescription.descriptionText.textView.text = viewModel.classDescriptionViewModel.description.value
        classDescription.descriptionText.root.isShown(viewModel.classDescriptionViewModel.shouldShowDescription.value)
        classDescription.prerequisiteNotes.textView.text = viewModel.classDescriptionViewModel.prerequisiteNotes.value
        classDescription.prerequisiteNotes.root.isShown(viewModel.classDescriptionViewModel.prereqNotesVisibility.value)

        // A button shows only when both the shared actions flag and its own flag are true; for
        // example, a false shouldShowActions hides both buttons whatever their own flags say.
        val showActions = viewModel.shouldShowActions.value == true
        primaryActionButton.setTextOrHide(viewModel.primaryActionText.value)
        primaryActionButton.isShown(showActions && viewModel.shouldShowPrimaryAction.value == true)
        secondaryActionButton.setTextOrHide(viewModel.secondaryActionText.value)
        secondaryActionButton.isShown(showActions && viewModel.shouldShowSecondaryAction.value == true)
        // While processing, the indicator shows and both buttons stay visible but disabled, so
        // taps on them are ignored.
        val processing = viewModel.isProcessingLiveData.value == true
        processingIndicator.isShown(processing)
        primaryActionButton.isEnabled = !processing
        secondaryActionButton.isEnabled = !processing
        // The nested staff binding is flushed in the same pass so its views match this one's.
        staffMemberCard.classStaff.executePendingBindings()
    }

    private fun View.isShown(shown: Boolean?) {
        visibility = if (shown == true) View.VISIBLE else View.GONE
    }

    private fun TextView.setTextOrHide(textId: Int?) {
        if (textId == null || textId == R.string.empty_message) {
            visibility = View.GONE
        } else {
            setText(textId)
            visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Must equal the number of sources registered in executeBindings, which is twenty.
         */
        private const val LIVE_DATA_COUNT = 20

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ClassDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ClassDetailBinding =
            ClassDetailBinding(inflater.inflate(R.layout.class_detail, parent, attachToParent))
    }
}
