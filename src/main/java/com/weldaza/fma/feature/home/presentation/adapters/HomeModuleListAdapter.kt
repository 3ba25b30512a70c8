/*
 * Shows the home screen as one RecyclerView whose items are view models, each drawn by a
 * data-binding layout chosen from the item's runtime class. getItemViewType maps the class to a
 * constant. onCreateViewHolder inflates the matching layout and does one-time setup: nested
 * adapters, dividers, accessibility headings and, for milestones, Compose content.
 * onBindViewHolder casts the binding and item back to the same type and hands the view model to
 * the layout. The single owner passed in is shared by every binding, every nested adapter and the
 * LiveData observers registered while binding.
 */
package com.weldaza.fma.feature.home.presentation.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ListAdapter
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.common.widget.recyclerview.BindingViewHolder
import com.weldaza.fma.feature.home.presentation.viewmodel.CustomHomeMessageViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.LastVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.NoUpcomingVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotViewModel
import com.weldaza.fma.feature.milestones.data.MilestoneHomeEventData
import com.weldaza.fma.feature.milestones.data.MilestoneViewModel
import com.weldaza.fma.feature.milestones.presentation.MilestonesActivity
import com.weldaza.fma.feature.milestones.ui.HomeMilestonesView
import com.weldaza.fma.util.startOfMonth
import app.analytics.trackCardScreenView
import app.analytics.Analytics.ScreenNames
import databinding.ViewCustomMessageModuleBinding
import databinding.ViewHomeMilestonesModuleBinding
import databinding.ViewLastVisitModuleBinding
import databinding.ViewNextVisitModuleBinding
import app.ui.binding.NoUpcomingVisitBinding as ViewNoUpcomingVisitModuleBinding
import databinding.ViewUpcomingClassesModuleBinding
import app.ui.binding.ViewNewVideosModuleBinding
import databinding.ViewWhatsHotModuleBinding
import java.time.LocalDate

/**
 * Adapter for the home module list; owner is the lifecycle every inflated layout, nested list
 * adapter and LiveData observer is tied to, so views stop updating once it is destroyed.
 */
internal class HomeModuleListAdapter(
    internal val owner: LifecycleOwner
) : ListAdapter<ViewModel, BindingViewHolder<ViewDataBinding>>(HomeModuleDiffCallback()) {
    /**
     * Maps an item's class to one of the eight constants 0 to 7; an item of any other class throws
     * IllegalStateException, so the submitted list may hold only these view model types.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CustomHomeMessageViewModel -> VIEW_TYPE_CUSTOM_MESSAGE
            is WhatsHotViewModel -> VIEW_TYPE_WHATS_HOT
            is NextVisitViewModel -> VIEW_TYPE_NEXT_VISIT
            is NoUpcomingVisitViewModel -> VIEW_TYPE_NO_UPCOMING_VISIT
            is UpcomingClassesViewModel -> VIEW_TYPE_UPCOMING_CLASS
            is LastVisitViewModel -> VIEW_TYPE_LAST_VISIT
            is NewVideosViewModel -> {
                VIEW_TYPE_NEW_VIDEOS
            }
            is MilestoneViewModel -> VIEW_TYPE_MILESTONE
            else -> throw IllegalStateException()
        }
    }

    /**
     * Recomputes the view type from the item at this position, so each cast below matches the
     * binding class onCreateViewHolder built for that type; no else branch is needed because
     * getItemViewType has already thrown for unknown items.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        val binding = holder.binding
        when (getItemViewType(position)) {
            VIEW_TYPE_CUSTOM_MESSAGE -> {
                (binding as ViewCustomMessageModuleBinding).customHomeMessageViewModel =
                    (getItem(position) as CustomHomeMessageViewModel)
            }
            VIEW_TYPE_WHATS_HOT -> {
                (binding as ViewWhatsHotModuleBinding).whatsHotViewModel =
                    getItem(position) as WhatsHotViewModel
            }
            // Besides setting the layout variable, registers three LiveData observers against the
            // adapter's owner rather than the holder, so they live as long as that owner and not
            // as long as this row.
            VIEW_TYPE_NEXT_VISIT -> {
                (getItem(position) as NextVisitViewModel).let {
                    (binding as ViewNextVisitModuleBinding).nextVisitViewModel = it
                    // Observe the booked property.
                    it.booked.observe(owner, HomeModuleListAdapterOnBindViewHolderClosure1x1(binding))
                    // Observe the next visit status property.
                    it.nextVisitStatus.observe(owner, HomeModuleListAdapterOnBindViewHolderClosure1x2(binding))

                    // Unlike the two observers above, this one also receives the item and this
                    // adapter, not just the binding.
                    it.isBooked.observe(
                        owner,
                        HomeModuleListAdapterOnBindViewHolderClosure1x3(
                            binding,
                            it,
                            this@HomeModuleListAdapter
                        )
                    )
                }
            }
            // The no-upcoming-visit binding is imported under an alias and is given its model
            // through its setViewModel setter.
            VIEW_TYPE_NO_UPCOMING_VISIT -> {
                (binding as ViewNoUpcomingVisitModuleBinding).setViewModel(
                    getItem(position) as NoUpcomingVisitViewModel)
            }
            VIEW_TYPE_UPCOMING_CLASS -> {
                (binding as ViewUpcomingClassesModuleBinding).upcomingClassesViewModel =
                    (getItem(position) as UpcomingClassesViewModel)
            }
            VIEW_TYPE_LAST_VISIT -> {
                (binding as ViewLastVisitModuleBinding).lastVisitViewModel =
                    (getItem(position) as LastVisitViewModel)
            }

            // The new videos binding takes its model through an explicit setter, like the
            // no-upcoming-visit one.
            VIEW_TYPE_NEW_VIDEOS -> {
                (binding as ViewNewVideosModuleBinding).setNewVideosViewModel(
                    getItem(position) as NewVideosViewModel)
            }

            VIEW_TYPE_MILESTONE -> {
                (binding as ViewHomeMilestonesModuleBinding).viewModel =
                    getItem(position) as MilestoneViewModel
            }
        }
    }

    /**
     * Builds a holder around a freshly inflated binding for the requested type; every factory gets
     * the adapter's owner, and a type outside the eight constants throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(
            when (viewType) {
                VIEW_TYPE_CUSTOM_MESSAGE ->
                    createCustomMessageBinding(parent, owner)
                VIEW_TYPE_WHATS_HOT ->
                    createWhatsHotBinding(parent, owner)
                VIEW_TYPE_NEXT_VISIT ->
                    createNextVisitBinding(parent, owner)
                VIEW_TYPE_NO_UPCOMING_VISIT ->
                    createNoUpcomingVisitBinding(parent, owner)
                VIEW_TYPE_UPCOMING_CLASS ->
                    createUpcomingClassesBinding(parent, owner)
                VIEW_TYPE_LAST_VISIT ->
                    createLastVisitBinding(parent, owner)
                VIEW_TYPE_NEW_VIDEOS ->
                    createNewVideosBinding(parent, owner)
                VIEW_TYPE_MILESTONE ->
                    createMilestonesBinding(parent, owner)
                else -> throw IllegalStateException()
            }
        )

    /**
     * Each factory inflates with attachToParent false, because RecyclerView attaches item views
     * itself and would fail if the view already had a parent.
     */
    private fun createCustomMessageBinding(parent: ViewGroup, owner: LifecycleOwner) =
        ViewCustomMessageModuleBinding
            .inflate(LayoutInflater.from(parent.context), parent, false).apply {
                // Without a lifecycle owner, data binding does not observe LiveData used in the
                // layout, so bound values would not refresh.
                lifecycleOwner = owner
            }

    /**
     * The What's Hot module holds its own horizontal list; its adapter and divider are created
     * once per holder, so a recycled holder keeps them across binds.
     */
    private fun createWhatsHotBinding(parent: ViewGroup, owner: LifecycleOwner) =
        ViewWhatsHotModuleBinding
            .inflate(LayoutInflater.from(parent.context), parent, false).apply {
                lifecycleOwner = owner
                list.adapter =
                    WhatsHotThumbnailAdapter(
                        owner
                    )
                list.addItemDecoration(
                    DividerItemDecoration(
                        parent.context,
                        DividerItemDecoration.HORIZONTAL
                    ).apply {
                        // getDrawable may return null; in that case the decoration keeps its
                        // default divider instead of the transparent one.
                        ContextCompat.getDrawable(
                            parent.context,
                            R.drawable.transparent_list_divider
                        )
                            ?.let { setDrawable(it) }
                    }
                )
            }

    private fun createNextVisitBinding(parent: ViewGroup, owner: LifecycleOwner) =
        ViewNextVisitModuleBinding
            .inflate(LayoutInflater.from(parent.context), parent, false).apply {
                lifecycleOwner = owner
                // Sets the header's spoken label by inserting the upcoming booking title into the
                // section heading format, so screen readers announce it as a section heading.
                header.contentDescription =
                    parent.context.getString(
                        R.string.section_heading,
                        parent.context.getString(R.string.upcoming_booking)
                    )
            }

    private fun createUpcomingClassesBinding(parent: ViewGroup, owner: LifecycleOwner) =
        ViewUpcomingClassesModuleBinding
            .inflate(LayoutInflater.from(parent.context), parent, false).apply {
                lifecycleOwner = owner
                // The upcoming classes module nests its own list adapter, which shares the outer
                // owner.
                classesList.adapter = UpcomingClassesModuleAdapter(owner)
                header.contentDescription =
                    parent.context.getString(
                        R.string.section_heading,
                        parent.context.getString(R.string.coming_up)
                    )
            }

    /**
     * The no-upcoming-visit layout needs no extra setup beyond the lifecycle owner.
     */
    private fun createNoUpcomingVisitBinding(parent: ViewGroup, owner: LifecycleOwner) =
        ViewNoUpcomingVisitModuleBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            lifecycleOwner = owner
        }

    private fun createLastVisitBinding(parent: ViewGroup, owner: LifecycleOwner) =
        ViewLastVisitModuleBinding
            .inflate(LayoutInflater.from(parent.context), parent, false).apply {
                lifecycleOwner = owner
                // Same heading pattern as the next visit module, using the previous booking title.
                header.contentDescription = parent.context.getString(
                    R.string.section_heading,
                    parent.context.getString(R.string.previous_booking)
                )
            }

    private fun createNewVideosBinding(parent: ViewGroup, owner: LifecycleOwner) =
        ViewNewVideosModuleBinding
            .inflate(LayoutInflater.from(parent.context), parent, false).apply {
                lifecycleOwner = owner
                // Same nested-list setup as What's Hot, but with a video thumbnail adapter and a
                // separate divider instance.
                videosList.adapter = VideoThumbnailAdapter(owner)
                videosList.addItemDecoration(
                    DividerItemDecoration(
                        parent.context,
                        DividerItemDecoration.HORIZONTAL
                    ).apply {
                        ContextCompat.getDrawable(
                            parent.context,
                            R.drawable.transparent_list_divider
                        )
                            ?.let { setDrawable(it) }
                    }
                )
                // This layout's heading view is headerText, not header, and gets the section
                // heading label built from the new videos title.
                headerText.contentDescription =
                    parent.context.getString(
                        R.string.section_heading,
                        parent.context.getString(R.string.new_videos)
                    )
            }

    /**
     * The Compose content is set once when the holder is created, but it reads the binding's
     * viewModel, which is only assigned in onBindViewHolder; while it is null, the theme wraps
     * nothing.
     */
    private fun createMilestonesBinding(parent: ViewGroup, owner: LifecycleOwner) =
        ViewHomeMilestonesModuleBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
                .apply {
                    lifecycleOwner = owner
                    composeView.setContent {
                        BmaTheme {
                            viewModel?.let { viewModel ->
                                val actualCount =
                                    viewModel.visitCount.observeAsState().value
                                val lastVisitDate =
                                    viewModel.lastVisitDate.observeAsState().value
                                val classesThisMonth =
                                    viewModel.visitCountThisMonth.observeAsState().value
                                // Keeps the State object, not just its value, so the takeover
                                // callback can read the value current when it fires rather than
                                // the one captured at composition.
                                val lastAchievement =
                                    viewModel.latestMilestone.observeAsState()
                                val latestAchievedMilestone = lastAchievement.value

                                // Runs during composition, so updateSummary is called whenever a
                                // composition sees the latest milestone flagged as new, using the
                                // fixed analytics index and card name.
                                if (latestAchievedMilestone?.isNewAchievement == true) {
                                    // Consume the NEW tag immediately
                                    viewModel.updateSummary(
                                        MilestoneHomeEventData(
                                            milestone = latestAchievedMilestone,
                                            indexOfCard = ANALYTICS_NEW_ACHIEVEMENT_POSITION,
                                            nameOfCard = ANALYTICS_NEW_ACHIEVEMENT_SCREEN_NAME,
                                            isNewAchievement = true
                                        )
                                    )
                                }


                                // The card appears only for a positive visit count: null or 0
                                // draws nothing, while for example 3 draws it with totalClassCount
                                // 3.
                                if (actualCount != null && actualCount > 0) {
                                    // Taken from today's date on each composition, so the month
                                    // boundary follows the device clock.
                                    val startOfMonth =
                                        LocalDate.now().startOfMonth()

                                    // Missing values get defaults: classesThisMonth null becomes
                                    // 0, and no latest milestone gives a latestAchievement
                                    // threshold of 0. lastVisitDate is passed as firstClassDate
                                    // and may be null.
                                    HomeMilestonesView(
                                        totalClassCount = actualCount,
                                        firstClassDate = lastVisitDate,
                                        classesThisMonth = classesThisMonth ?: 0,
                                        startOfMonth = startOfMonth,
                                        latestAchievement = latestAchievedMilestone?.visitThreshold
                                            ?: 0,
                                        goToAchievements = { index, screenName ->
                                            with(parent.context) {
                                                // Opens the milestones screen from the parent's
                                                // context, then records a card screen view under the
                                                // home screen name with the index and name the view
                                                // supplies.
                                                startActivity(
                                                    Intent(
                                                        this,
                                                        MilestonesActivity::class.java
                                                    )
                                                )
                                            }
                                            trackCardScreenView(
                                                ScreenNames.homeScreenName,
                                                index,
                                                screenName
                                            )
                                        },
                                        goToAchievementTakeOver = { index, screenName ->
                                            // Read the latest value at the time of the impression
                                            val currentAchievement = lastAchievement.value
                                            if (currentAchievement != null) {
                                                // Reports a copy of the milestone with
                                                // isNewAchievement set to false, tagged with the
                                                // callback's index and screen name; if no milestone
                                                // has arrived yet, nothing is reported.
                                                viewModel.updateSummary(
                                                    MilestoneHomeEventData(
                                                        milestone = currentAchievement.copy(
                                                            isNewAchievement = false
                                                        ),
                                                        indexOfCard = index,
                                                        nameOfCard = screenName,
                                                    )
                                                )
                                            }
                                        }
                                    )
                                }

                            }
                        }

                    }
                }

    /**
     * The view type constants drive both creation and binding, so each must stay distinct and be
     * handled in getItemViewType, onCreateViewHolder and onBindViewHolder alike.
     */
    companion object {
        private const val VIEW_TYPE_CUSTOM_MESSAGE = 0
        private const val VIEW_TYPE_WHATS_HOT = 1
        private const val VIEW_TYPE_NEXT_VISIT = 2
        private const val VIEW_TYPE_NO_UPCOMING_VISIT = 3
        private const val VIEW_TYPE_UPCOMING_CLASS = 4
        private const val VIEW_TYPE_LAST_VISIT = 5
        private const val VIEW_TYPE_NEW_VIDEOS = 6
        private const val VIEW_TYPE_MILESTONE = 7

        /**
         * These two values are used only for the automatic new-achievement report made during
         * composition, in place of the index and name the milestone view passes to its callbacks.
         */
        private const val ANALYTICS_NEW_ACHIEVEMENT_POSITION = -1
        private const val ANALYTICS_NEW_ACHIEVEMENT_SCREEN_NAME = "new-achievement"
    }
}
