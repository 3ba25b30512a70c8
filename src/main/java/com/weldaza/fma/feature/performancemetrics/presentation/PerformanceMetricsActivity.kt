/*
 * The screen runs in two modes, chosen by whether the intent carries args. In single-visit mode it
 * shows the first returned item's metrics as text plus a heart-rate panel. In list mode it shows
 * one row per class, and a tapped row starts a new instance of this activity with that row's args.
 * The headers are set from args at once, and the view model's LiveData drives the loading, empty
 * and content visibility.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.activity.ComponentActivity
import androidx.core.content.IntentCompat
import androidx.core.view.isVisible
import app.ui.binding.ActivityPerformanceMetricsBinding
import com.weldaza.bsma.R
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import entity.ActivityEntity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A visit's performance metrics, opened with its PerformanceMetricsScreenArgs as "args" (the home's last-visit card,
 * the profile schedule's visit rows): the class, its date and time, the calories, heart rate and rpm recorded, the
 * heart rate through the class and the time in each zone, or the empty state when it recorded none. Without "args"
 * (the profile metrics page's "Your activity") it lists the member's classes with metrics, each opening its own.
 */
class PerformanceMetricsActivity : ComponentActivity() {

    /**
     * Koin supplies the view model, which survives configuration changes; that is why load runs
     * only on a fresh start.
     */
    private val viewModel: PerformanceMetricsClassesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPerformanceMetricsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Null when the screen was opened without args, which selects list mode everywhere below.
        val args = IntentCompat.getParcelableExtra(intent, "args", PerformanceMetricsScreenArgs::class.java)
        binding.performanceMetricsClassName.text = args?.className ?: getString(R.string.your_activity)
        // trim drops the stray space when the date or time is empty; in list mode this text is
        // null.
        binding.performanceMetricsClassTime.text = args?.let { "${it.classDate} ${it.classTime}".trim() }
        // List mode swaps in the empty text for having no classes at all.
        if (args == null) binding.performanceMetricsEmpty.setText(R.string.performance_metrics_no_classes)
        // Every emission hides the loader and shows the empty state only for an empty list.
        viewModel.metrics.observe(this) { metrics ->
            binding.performanceMetricsLoading.isVisible = false
            binding.performanceMetricsEmpty.isVisible = metrics.isEmpty()
            val activity = metrics.firstOrNull()?.activityEntity
            when {
                args == null -> {
                    // Rows are built from argsFor, so each row's name and date match what the
                    // opened screen will show.
                    binding.performanceMetricsClasses.adapter = ArrayAdapter(
                        this, android.R.layout.simple_list_item_1,
                        metrics.map { viewModel.argsFor(it).run { "$className, $classDate" } },
                    )
                    // The click reads the metrics list captured from this emission, so position
                    // indexes the same list the adapter was built from.
                    binding.performanceMetricsClasses.setOnItemClickListener { _, _, position, _ ->
                        startActivity(Intent(this, PerformanceMetricsActivity::class.java).putExtra("args", viewModel.argsFor(metrics[position])))
                    }
                    binding.performanceMetricsClasses.isVisible = metrics.isNotEmpty()
                }
                // With args the request named a single visit, so only the first item is shown; a
                // null activity shows nothing.
                activity != null -> show(binding, activity)
            }
        }
        // Skipped on recreation, because the retained LiveData replays the loaded metrics to the
        // new observer without another fetch.
        if (savedInstanceState == null) viewModel.load(args)
    }

    private fun show(binding: ActivityPerformanceMetricsBinding, activity: ActivityEntity) {
        // Only recorded metrics produce a line, one per line: calories and max heart rate alone
        // give two lines.
        binding.performanceMetricsList.text = listOfNotNull(
            activity.calories?.let { getString(R.string.performance_metrics_calories, it) },
            activity.averageHeartRate?.let { getString(R.string.performance_metrics_average_heart_rate, it) },
            activity.maxHeartRate?.let { getString(R.string.performance_metrics_max_heart_rate, it) },
            activity.averageRpm?.let { getString(R.string.performance_metrics_average_rpm, it) },
        ).joinToString("\n")
        binding.performanceMetricsList.isVisible = true
        with(binding.performanceMetricsHeartRate) {
            lineChart.values = activity.heartRates
            // The total is the sum of the zone minutes, so [5, 10, 20] shows 35.
            durationLabel.text = getString(R.string.performance_metrics_minutes, activity.zoneMinutes.sum())
            // Zones are numbered from 1 by list position, so [5, 10, 20] becomes zone 1 with 5,
            // zone 2 with 10 and zone 3 with 20.
            timeInZones.text = getString(
                R.string.performance_metrics_time_in_zones,
                activity.zoneMinutes.mapIndexed { zone, minutes -> getString(R.string.performance_metrics_zone, zone + 1, minutes) }
                    .joinToString(", "),
            )
            // The whole panel hides when there are no heart-rate samples, even if zone minutes
            // exist.
            root.isVisible = activity.heartRates.isNotEmpty()
        }
    }
}
