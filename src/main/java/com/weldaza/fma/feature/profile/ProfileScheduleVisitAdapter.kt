/*
 * Shows a profile's visits as an expandable list split into upcoming and previous sections, with
 * each item placed under a header chosen from its direction. getItemViewType turns the base row
 * type -59 into one of three row types (previous visit, upcoming visit, empty), and
 * layoutForViewType and createViewHolder map each type to a layout and a view holder.
 * bindItemViewHolder then runs each state through a mapper function and binds the result. Callers
 * register listeners through setListeners: three are held through weak references and the metrics
 * listener strongly. Every row holder builds a newline-separated accessibility description
 * alongside the visible text.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EmptyActionRowBinding
import app.ui.binding.HeaderRowBinding
import app.ui.binding.PreviousVisitRowBinding
import app.ui.binding.UpcomingVisitRowBinding
import appui.getThemeColor
import appui.tintDrawable
import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.view.setOnClickAction
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.ProfileAction
import com.weldaza.fma.feature.profile.presentation.ProfileEmptyActionViewItem
import com.weldaza.fma.feature.profile.presentation.UpcomingVisitView
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState
import com.weldaza.fma.feature.profile.presentation.VisitEvent
import com.weldaza.fma.feature.profile.presentation.mapper.emptyScheduleState
import com.weldaza.fma.feature.profile.presentation.mapper.isUpcoming
import com.weldaza.fma.feature.profile.presentation.mapper.toDetailState
import com.weldaza.fma.feature.profile.presentation.mapper.toUiState
import com.weldaza.fma.views.fragments.adapters.CatalogAdapter
import com.mindbodyonline.pickaspot.ui.coil.loadSvg
import java.lang.ref.WeakReference
import actions.ActionButtonState
import app.model.Selection
import app.model.VisitEntity

/**
 * A CatalogAdapter implementation that shows two sections - Previous and Upcoming Visits.
 */
class ProfileScheduleVisitAdapter(context: Context, items: List<VisitDirectionState>) : CatalogAdapter<VisitDirectionState>(context, R.layout.profile_schedule_header_row, android.R.id.text1, items, createSectionTitleProvider(context)) {

    /**
     * These listeners are wrapped in WeakReference, so the adapter never keeps the caller's
     * lambdas alive. Every call site reads them with ?.get()?, so a collected lambda makes the
     * matching click do nothing rather than fail.
     */
    internal var clickListenerRef: WeakReference<(VisitEntity) -> Unit>? = null
    internal var actionListenerRef: WeakReference<(ActionButtonState, Int) -> Unit>? = null
    internal var exploreListenerRef: WeakReference<(ProfileAction) -> Unit>? = null

    /**
     * Unlike the three references above, this listener is held strongly for as long as the adapter
     * lives.
     */
    internal var viewMetricsClickListener: ((view: PreviousVisitView) -> Unit)? = null

    init {
        // Expandable mode is turned on once at construction; HeaderViewHolder supplies the header
        // icon view the base adapter works with.
        setExpandable(true)
    }

    /**
     * An empty string is returned, so this subclass gives the base adapter no empty-state text.
     */
    override fun getEmptyStateText(): String {
        return ""
    }

    fun getVisitItem(position: Int): VisitDirectionState {
        // The item is read before the list may change below, so the returned value reflects the
        // list as it was on entry.
        val item = super.getListItem(position)
        // Adds an empty upcoming entry when the upcoming section has no items
        val reservationLabel = context.getString(R.string.profile_schedule_upcoming_section_header_label)
        // The upcoming section is found by its localized header label, the same string
        // createSectionTitleProvider returns for UPCOMING items, so both must stay in sync. The
        // appended Empty state has direction UPCOMING, so the provider files it under that header,
        // and getItemViewType gives it type -589.
        if (getSectionItems(reservationLabel).isEmpty()) {
            addItem(VisitDirectionState.Empty(emptyDirection = VisitEntityDirection.UPCOMING))
        }
        return item
    }

    /**
     * Sets the listeners used by the view holders of this adapter
     */
    fun setListeners(
        clickListener: (VisitEntity) -> Unit,
        actionListener: (ActionButtonState, viewPosition: Int) -> Unit,
        exploreListener: (ProfileAction) -> Unit,
        viewMetricsClick: (view: PreviousVisitView) -> Unit,
    ) {
        // Each call replaces all four listeners. The click lambdas in the upcoming and empty rows
        // read clickListenerRef, actionListenerRef and exploreListenerRef when tapped, so rows
        // that are already bound pick up new listeners without rebinding.
        this.clickListenerRef = WeakReference(clickListener)
        this.actionListenerRef = WeakReference(actionListener)
        this.exploreListenerRef = WeakReference(exploreListener)
        this.viewMetricsClickListener = viewMetricsClick
    }

    /**
     * Row types from getItemViewType map to layouts here. Any other value throws
     * IllegalStateException, so a new row type needs an entry both here and in createViewHolder.
     */
    protected override fun layoutForViewType(viewType: Int): Int {
        return when (viewType) {
            -591 -> R.layout.fragment_profile_schedule_previous_visit_row
            -590 -> R.layout.fragment_profile_schedule_upcoming_visit_row
            -589 -> R.layout.fragment_profile_empty_action_row
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    override fun bindItemViewHolder(position: Int, viewHolder: RecyclerView.ViewHolder, viewType: Int) {
        // Both the item and the holder are cast, relying on getItemViewType and createViewHolder
        // having paired each state with its holder class; a mismatch shows up as
        // ClassCastException.
        val itemState = getItem(position) as VisitDirectionState
        when {
            // Empty states are bound through emptyScheduleState whatever the viewType, since
            // getItemViewType gives every Empty item -589.
            itemState is VisitDirectionState.Empty -> {
                val holder = viewHolder as EmptyVisitEntityViewHolder
                holder.bind(itemState.emptyScheduleState(context))
            }
            itemState is VisitDirectionState.Available -> {
                // Previous visits go through toUiState into a PreviousVisitView. Upcoming rows
                // receive the whole state so the holder can read the loading flags next to the
                // entity. Any other viewType binds nothing.
                when (viewType) {
                    // Previous Visit Item
                    -591 -> {
                        val holder = viewHolder as PreviousVisitEntityViewHolder
                        holder.bind(itemState.entity.toUiState(context))
                    }
                    // Upcoming Visit Item
                    -590 -> {
                        val holder = viewHolder as UpcomingVisitEntityViewHolder
                        holder.bind(itemState)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val sectionType = super.getItemViewType(position)
        // Only rows the base adapter reports as -59 are visit rows
        if (sectionType != -59) {
            return sectionType
        }
        // The when covers both state kinds. For example, an Available item whose entity.isUpcoming
        // is true yields -590, one with false yields -591, and every Empty item yields -589.
        val itemState = getItem(position) as VisitDirectionState
        return when (itemState) {
            is VisitDirectionState.Available -> if (itemState.entity.isUpcoming) {
                -590
            } else {
                -591
            }
            is VisitDirectionState.Empty -> -589
        }
    }

    /**
     * Each inflated view is bound with the view-binding class for the layout chosen in
     * layoutForViewType; the generated bind call throws if the view lacks the ids that binding
     * expects.
     */
    override fun createViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder? {
        return when (viewType) {
            // Previous Visit Item
            -591 -> {
                val binding = PreviousVisitRowBinding.bind(view)
                PreviousVisitEntityViewHolder(binding)
            }
            // Upcoming Visit Item
            -590 -> {
                val binding = UpcomingVisitRowBinding.bind(view)
                UpcomingVisitEntityViewHolder(binding)
            }
            // Empty content
            -589 -> {
                val binding = EmptyActionRowBinding.bind(view)
                EmptyVisitEntityViewHolder(binding)
            }
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    override fun createHeaderViewHolder(convertView: View): CatalogAdapter<VisitDirectionState>.ItemViewHolder {
        // Header rows are bound with HeaderRowBinding, matching the header layout passed to the
        // base constructor.
        val binding = HeaderRowBinding.bind(convertView)
        return HeaderViewHolder(binding)
    }

    /**
     * Adds no members of its own; the previous, upcoming and empty row holders all extend it.
     */
    internal open inner class ScheduleViewHolder(itemView: View) : CatalogAdapter<VisitDirectionState>.BaseViewHolder(itemView)

    /**
     * A view holder for [com.weldaza.bsma.R.layout.fragment_profile_schedule_previous_visit_row]
     */

    internal inner class PreviousVisitEntityViewHolder(private val binding: PreviousVisitRowBinding) :
        ScheduleViewHolder(binding.root) {
        /**
         * Fills a previous-visit row from a mapped PreviousVisitView. Each shown text is appended
         * to accessibilityString in display order, followed by a newline, and the whole string
         * becomes the row's content description at the end.
         */
        fun bind(item: PreviousVisitView) {
            val accessibilityString = StringBuilder()

            // Previous rows get no row click, and this clears any listener left on the view.
            itemView.setOnClickListener(null)
            val metrics = item.visitMetricsEntity

            // Date / Time
            binding.startDate.text = item.startDate
            accessibilityString.append(item.startDate).append('\n')

            binding.startTime.text = item.startTime
            accessibilityString.append(item.startTime).append('\n')

            binding.timeZone.text = item.timeZone
            // The time zone label is shown only for non-blank text, and the description uses
            // timeZoneName rather than the displayed timeZone.
            if (!item.timeZone.isBlank()) {
                binding.timeZone.visibility = View.VISIBLE
                accessibilityString.append(item.timeZoneName).append('\n')
            }

            binding.duration.text = item.duration
            binding.duration.contentDescription = item.durationDescription
            accessibilityString.append(item.durationDescription).append('\n')

            binding.className.text = item.className
            accessibilityString.append(item.className).append('\n')

            // A blank staff name hides the field and keeps it out of the description.
            if (!item.staffName.isBlank()) {
                binding.staffName.text = item.staffName
                binding.staffName.visibility = View.VISIBLE
                accessibilityString.append(item.staffName).append('\n')
            } else {
                binding.staffName.visibility = View.GONE
            }

            binding.locationName.text = item.locationName
            accessibilityString.append(item.locationName).append('\n')

            val spotReservationView = item.spotReservationView
            // The icon and label load only when a spot reservation exists. The icon also needs a
            // non-null iconUrl, so a spot without one shows its label but no icon.
            spotReservationView?.let { spot ->
                binding.spotIcon.loadSvg(spot.iconUrl, null)
                spot.formatLabel(context)
                    .also {
                        binding.spotName.text = it
                        accessibilityString.append(it).append('\n')
                    }
            }
            binding.spotIcon.isVisible = spotReservationView?.iconUrl != null
            binding.spotName.isVisible = spotReservationView != null

            // Rating
            when (val ratingState = item.ratingState) {
                is VisitEvent.VisitReviewed -> {
                    binding.ratingBar.isVisible = true
                    // Only a VisitReviewed state shows the bar, with its nested rating converted
                    // to Float; every other state hides it.
                    binding.ratingBar.rating = ratingState.rating.rating.toFloat()
                }
                else -> {
                    binding.ratingBar.isVisible = false
                }
            }

            // Assigned after all optional fields, so the description holds exactly what was
            // appended above.
            binding.root.contentDescription = accessibilityString

            // The row is first reset to the single-button layout, since a reused view may still
            // carry the metrics-button constraints.
            adjustActionButtonLayout(binding)
            // Passing GONE lets the action button collapse when there is no visit action and no
            // metrics button.
            bindActionButton(binding.actionButton, item.actionButtonState, View.GONE)

            // When metrics are available, the metrics button is shown. The action button is bound
            // again with INVISIBLE for NoVisitAction, so it keeps its place. Its constraints then
            // pin its start to the parent and its end to the metrics button, forming a
            // spread-inside chain.
            if (metrics?.isViewMetricsAvailable == true) {
                binding.viewMetricsActionButton.visibility = View.VISIBLE
                bindActionButton(binding.actionButton, item.actionButtonState, View.INVISIBLE)
                (binding.actionButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.UNSET
                    endToStart = R.id.view_metrics_action_button
                    horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE
                }.also {
                    binding.actionButton.layoutParams = it
                }
                // The metrics click action is a closure built from this adapter and the bound
                // item.
                binding.viewMetricsActionButton.setOnClickAction(
                    action = ProfileScheduleVisitAdapterPreviousVisitEntityViewHolderBindClosure1x2x2(
                        this@ProfileScheduleVisitAdapter,
                        item
                    )
                )
            }
        }

        /**
         * Restores the single-button layout: the metrics button is gone, and the action button is
         * anchored only to the parent's end, with its start and end-to-start constraints unset.
         */
        private fun adjustActionButtonLayout(binding: PreviousVisitRowBinding) {
            binding.viewMetricsActionButton.visibility = View.GONE

            (binding.actionButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToStart = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                endToStart = ConstraintLayout.LayoutParams.UNSET
                horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE
            }.also {
                binding.actionButton.layoutParams = it
            }
        }

        /**
         * For NoVisitAction the caller's visibility is applied (GONE or INVISIBLE). Any other
         * state shows the button with the state's label and a click action built from the adapter,
         * the state and this holder.
         */
        private fun bindActionButton(actionButton: Button, action: ActionButtonState, noneStateVisibility: Int) {
            if (action is ActionButtonState.NoVisitAction) {
                actionButton.visibility = noneStateVisibility
            } else {
                actionButton.visibility = View.VISIBLE
                actionButton.text = action.label
                actionButton.setOnClickAction(
                    action = ProfileScheduleVisitAdapterPreviousVisitEntityViewHolderActionButtonStateClosure(
                        this@ProfileScheduleVisitAdapter,
                        action,
                        this
                    )
                )
            }
        }
    }

    /**
     * A view holder for [com.weldaza.bsma.R.layout.fragment_profile_schedule_upcoming_visit_row]
     */
    internal inner class UpcomingVisitEntityViewHolder(private val binding: UpcomingVisitRowBinding) :
        ScheduleViewHolder(binding.root) {
        /**
         * Maps the entity through toDetailState, then fills an upcoming row, building the content
         * description in display order as previous rows do. The loading flags on itemState blank
         * the button texts and show their progress bars.
         */
        fun bind(itemState: VisitDirectionState.Available) {
            val accessibilityString = StringBuilder()
            val visit: UpcomingVisitView = itemState.entity.toDetailState(context)

            // Date / Time
            itemView.setOnClickListener { clickListenerRef?.get()?.invoke(itemState.entity) }
            binding.startDate.text = visit.startDate
            accessibilityString.append(visit.startDate).append('\n')

            binding.startTime.text = visit.startTime
            accessibilityString.append(visit.startTime).append('\n')

            binding.timeZone.text = visit.timeZone
            val isSpotReservation: Boolean = !visit.timeZone.isBlank()
            // The flag is true only for non-blank time zone text, and it gates both the label and
            // its spoken timeZoneName.
            if (isSpotReservation) {
                binding.timeZone.visibility = View.VISIBLE
                accessibilityString.append(visit.timeZoneName).append('\n')
            }

            binding.duration.text = visit.duration
            binding.duration.contentDescription = visit.durationDescription
            accessibilityString.append(visit.durationDescription).append('\n')

            binding.className.text = visit.className
            accessibilityString.append(visit.className).append('\n')

            if (!visit.staffName.isBlank()) {
                binding.staffName.text = visit.staffName
                binding.staffName.visibility = View.VISIBLE
                // The substitute marker and the staff name color both follow substituteStaff:
                // brandColorSecondary for a substitute and secondaryTextColor otherwise, each
                // resolved from the staff name view's theme.
                binding.substituteStaff.visibility = if (visit.substituteStaff) View.VISIBLE else View.GONE
                val color = binding.staffName.context.getThemeColor(
                    if (visit.substituteStaff) R.attr.brandColorSecondary else R.attr.secondaryTextColor
                )
                binding.staffName.setTextColor(color)

                accessibilityString.append(visit.staffName).append('\n')
            } else {
                binding.staffName.visibility = View.GONE
            }

            binding.locationName.text = visit.locationName
            accessibilityString.append(visit.locationName).append('\n')

            val spotReservationView = visit.spotReservationView
            spotReservationView?.let { spot ->
                binding.spotIcon.loadSvg(spot.iconUrl, null)
                spot.formatLabel(context)
                    .also {
                        binding.spotName.text = it
                        accessibilityString.append(it).append('\n')
                    }
            }
            binding.spotIcon.isVisible = spotReservationView?.iconUrl != null
            binding.spotName.isVisible = spotReservationView != null

            // An empty waitlistPosition hides both the label and the value and leaves them out of
            // the description.
            if (visit.waitlistPosition.isNotEmpty()) {
                binding.waitlistPosition.text = visit.waitlistPosition
                binding.waitlistPositionLabel.visibility = View.VISIBLE
                binding.waitlistPosition.visibility = View.VISIBLE
                accessibilityString.append(visit.waitlistPosition).append('\n')
            } else {
                binding.waitlistPositionLabel.visibility = View.GONE
                binding.waitlistPosition.visibility = View.GONE
            }

            // While the secondary action is loading, its icon is set to null. Otherwise
            // ic_livestream is tinted with the theme's brandContrastingColor.
            val color = if (!itemState.secondaryActionLoading) {
                binding.secondaryAction.context.tintDrawable(
                    binding.secondaryAction.context.getThemeColor(R.attr.brandContrastingColor),
                    R.drawable.ic_livestream
                )
            } else {
                null
            }

            binding.secondaryAction.setIcon(color)
            binding.secondaryProgressBar.isVisible = itemState.secondaryActionLoading
            // Visibility depends only on the mapped button state, not on loading, so a loading
            // button stays visible with empty text while its progress bar shows.
            binding.secondaryAction.isVisible = visit.secondaryActionButton != ActionButtonState.NoVisitAction
            binding.secondaryAction.text =
                if (itemState.secondaryActionLoading) {
                    ""
                } else {
                    // The label is added to the description only when it is actually displayed.
                    accessibilityString.append(visit.secondaryActionButton.label).append('\n')
                    visit.secondaryActionButton.label
                }
            // The secondary click action is a closure built from the adapter, the mapped visit and
            // this holder.
            binding.secondaryAction.setOnClickAction(
                action = ProfileScheduleVisitAdapterUpcomingVisitEntityViewHolderBindClosure2x2(
                    this@ProfileScheduleVisitAdapter,
                    visit,
                    this
                )
            )

            binding.primaryProgressBar.isVisible = itemState.primaryActionLoading
            binding.actionButton.text =
                if (itemState.primaryActionLoading) {
                    ""
                } else {
                    accessibilityString.append(visit.primaryActionButtonState.label).append('\n')
                    visit.primaryActionButtonState.label
                }
            binding.actionButton.setOnClickListener {
                // layoutPosition is read at click time, so the listener gets the row's current
                // position rather than its position at bind time.
                actionListenerRef?.get()?.invoke(visit.primaryActionButtonState, layoutPosition)
            }
            // The button hides only for a StatusVisitAction whose selection is Confirmed. Any
            // other state, where the safe cast gives null, keeps it visible.
            binding.actionButton.isVisible = (visit.primaryActionButtonState as? ActionButtonState.StatusVisitAction)?.selection != Selection.Confirmed
            binding.root.contentDescription = accessibilityString
        }
    }

    /**
     * A [CatalogAdapter.ItemViewHolder] specialized for [com.weldaza.bsma.R.layout.profile_schedule_header_row]
     */
    private inner class HeaderViewHolder(private val binding: HeaderRowBinding) : CatalogAdapter<VisitDirectionState>.ItemViewHolder(binding.root) {
        /**
         * Supplies rightIcon as the header's icon view for the base ItemViewHolder.
         */
        override fun getIconView(): View = binding.rightIcon
    }

    /**
     * A view holder for [com.weldaza.bsma.R.layout.fragment_profile_empty_action_row]
     */
    private inner class EmptyVisitEntityViewHolder(private val binding: EmptyActionRowBinding) :
        ScheduleViewHolder(binding.root) {

        fun bind(item: ProfileEmptyActionViewItem) {
            // Title and message are joined with a single space into one text view.
            binding.title.text = "${item.title} ${item.message}"
            val actionState = item.actionState
            // Only a LabeledAction shows the button. A tap passes the whole action state to the
            // explore listener if it is still reachable; any other action hides the button.
            if (actionState is ProfileAction.LabeledAction) {
                binding.actionButton.visibility = View.VISIBLE
                binding.actionButton.text = actionState.label
                binding.actionButton.setOnClickListener {
                    exploreListenerRef?.get()?.invoke(item.actionState)
                }
            } else {
                binding.actionButton.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * The header comes from each item's direction: UPCOMING maps to the upcoming label and
         * every other direction to the previous label. getVisitItem looks up the upcoming section
         * by that same string.
         */
        fun createSectionTitleProvider(context: Context): CatalogAdapter.SectionHeaderProvider<VisitDirectionState> {
            return CatalogAdapter.SectionHeaderProvider { itemState ->
                context.getString(
                    if (itemState.direction == VisitEntityDirection.UPCOMING) {
                        R.string.profile_schedule_upcoming_section_header_label
                    } else {
                        R.string.profile_schedule_previous_section_header_label
                    }
                )
            }
        }
    }
}
