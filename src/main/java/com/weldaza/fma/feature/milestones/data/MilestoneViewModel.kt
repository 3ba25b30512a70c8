/*
 * Turns the visit stream from GetMilestoneVisits into milestone data for the screen. The init
 * block collects the flow in viewModelScope. Each success result updates the visit counts, loads
 * milestones for the total count, and asks the storage whether the latest achieved milestone is
 * new. It then publishes a complete MilestoneScreenState through uiState. Any other result is
 * ignored, so uiState keeps its default state until a success arrives.
 */
package com.weldaza.fma.feature.milestones.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.milestones.presentation.MilestoneScreenState
import com.weldaza.fma.feature.milestones.presentation.modules.ActivityStatsModel
import com.weldaza.fma.feature.profile.domain.interactor.GetMilestoneVisits
import com.weldaza.fma.feature.profile.domain.interactor.MilestoneVisitResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import milestones.Milestone
import java.time.LocalDate

class MilestoneViewModel(
    getMilestoneVisits: GetMilestoneVisits,
    private val milestoneRepository: MilestoneSource,
    sharedPreferencesMilestoneStorage: SharedPreferencesMilestoneStorage
) : ViewModel() {

    // region populate fields
    private val milestoneStorage = sharedPreferencesMilestoneStorage

    /**
     * Each private source is exposed only through a read-only LiveData property, so only this
     * class can write to it.
     */
    private val visitCountSource = SingleLiveEvent<Int>()
    val visitCount: LiveData<Int> = visitCountSource

    private val visitCountThisMonthSource = SingleLiveEvent<Int>()
    val visitCountThisMonth: LiveData<Int> = visitCountThisMonthSource

    private val lastVisitDateSource = SingleLiveEvent<LocalDate>()
    val lastVisitDate: LiveData<LocalDate> = lastVisitDateSource

    private val milestones = SingleLiveEvent<List<Milestone>>()

    private val latestMilestoneSource = SingleLiveEvent<Milestone>()
    val latestMilestone: LiveData<Milestone> = latestMilestoneSource

    private val summarySource = SingleLiveEvent<MilestoneHomeEventData>()
    val summary: LiveData<MilestoneHomeEventData> = summarySource

    /**
     * Starts from a default MilestoneScreenState, which observers see until the first success
     * result is processed.
     */
    private val uiStateFlow = MutableStateFlow(MilestoneScreenState())
    val uiState: StateFlow<MilestoneScreenState> = uiStateFlow.asStateFlow()

    init {
        getMilestoneVisits()
            .composeWithResult()
            .onEach { milestoneVisits ->
                when (milestoneVisits) {
                    is Result.SuccessResult -> {
                        // Plain value assignment is used here because viewModelScope runs on the
                        // main dispatcher, and LiveData setValue requires the main thread.
                        val milestoneVisitResponse = milestoneVisits.value

                        val visitCount = milestoneVisitResponse.totalVisitCount
                        visitCountSource.value = visitCount
                        visitCountThisMonthSource.value = milestoneVisitResponse.visitCountThisMonth

                        // Milestones are loaded for the total visit count, not the monthly count.
                        val milestones = milestoneRepository.loadMilestones(visitCount)
                        this.milestones.value = milestones

                        val achievedMilestones = milestones.filter { it.isAchieved }
                        // This takes the last achieved milestone in the order that loadMilestones
                        // returns. It is null when nothing is achieved.
                        val latestAchievedMilestone = achievedMilestones.lastOrNull()

                        if (latestAchievedMilestone != null) {
                            val isNew = isMilestoneAchieved(visitCount, latestAchievedMilestone)
                            latestMilestoneSource.value = latestAchievedMilestone.copy(isNewAchievement = isNew)
                        } else {
                            // When no milestone is achieved yet, the storage is initialised with
                            // the current count instead of being queried.
                            milestoneStorage.initializeMilestoneStorage(visitCount)
                        }

                        // lastVisitDate is set only when firstVisit is non-null. Otherwise it
                        // keeps any earlier value.
                        milestoneVisitResponse.firstVisit?.let { milestoneVisit ->
                            lastVisitDateSource.value = milestoneVisit.dateTime.date
                        }
                        // Called last, after the LiveData fields are set, so uiState is built from
                        // the same response and milestone list.
                        emitUiState(milestoneVisitResponse, milestones)
                    }
                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun isMilestoneAchieved(
        visitCount: Int,
        latestMilestone: Milestone
    ) = milestoneStorage.isNewAchievement(visitCount, latestMilestone)

    /**
     * postValue can be called from any thread, and the value reaches observers later on the main
     * thread.
     */
    fun updateSummary(data: MilestoneHomeEventData) {
        summarySource.postValue(data)
    }

    private suspend fun emitUiState(
        response: MilestoneVisitResponse,
        milestones: List<Milestone>,
    ) {
        val achievedMilestones = milestones.filter { it.isAchieved }
        // This keeps the last three achieved milestones, then orders them by descending threshold.
        // For example, achieved thresholds 1, 5, 10 and 25 give 25, 10, 5. With fewer than three
        // achieved, all of them are kept.
        val recentlyAchieved = achievedMilestones
            .takeLast(3)
            .sortedWith { firstMilestone, secondMilestone ->
                compareValues(secondMilestone.visitThreshold, firstMilestone.visitThreshold)
            }
        val recentAchievements = recentlyAchieved.toMilestoneCards()
        // This is the same number as achievedMilestones.size.
        val achievementCount = milestones.count { it.isAchieved }

        val activityCallOuts = listOf(
            ActivityStatsModel.ofTotalClasses(response.totalVisitCount),
            ActivityStatsModel.ofClassesThisMonth(response.visitCountThisMonth),
            ActivityStatsModel.ofClassesThisWeek(response.visitCountThisWeek),
            ActivityStatsModel.ofAchievements(achievementCount),
        )

        // Every milestone, achieved or not, is shown in ascending threshold order.
        val classMilestones = milestones
            .sortedWith { firstMilestone, secondMilestone ->
                compareValues(firstMilestone.visitThreshold, secondMilestone.visitThreshold)
            }
            .toMilestoneCards()

        // isLoading is set to false because a loaded state is only emitted after a success result.
        uiStateFlow.emit(
            MilestoneScreenState(
                recentAchievements = recentAchievements,
                activityCallOuts = activityCallOuts,
                classMilestones = classMilestones,
                isLoading = false,
            )
        )
    }
}
