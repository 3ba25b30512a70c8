// Stand-in for the maker's FitMetrix library's performance metrics screen, which can't be had (the home's last-visit
// card and the profile schedule open it by their actions with PerformanceMetricsScreenArgs as "args"): the visit's class,
// date and time, and its metrics' count and label, or the empty state when the visit has none.
package com.weldaza.fma.feature.performancemetrics.presentation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.IntentCompat
import com.weldaza.bsma.R
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

class PerformanceMetricsActivity : ComponentActivity() {

    private val viewModel: PerformanceMetricsClassesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_performance_metrics)
        val args = IntentCompat.getParcelableExtra(intent, "args", PerformanceMetricsScreenArgs::class.java) ?: return finish()
        requireViewById<TextView>(R.id.performance_metrics_class_name).text = args.className
        requireViewById<TextView>(R.id.performance_metrics_class_time).text = "${args.classDate} ${args.classTime}".trim()
        val loading = requireViewById<View>(R.id.performance_metrics_loading)
        val list = requireViewById<TextView>(R.id.performance_metrics_list)
        val empty = requireViewById<View>(R.id.performance_metrics_empty)
        viewModel.metrics.observe(this) { metrics ->
            loading.visibility = View.GONE
            list.text = metrics.joinToString("\n") { "${it.count} ${it.label.orEmpty()}".trim() }
            list.visibility = if (metrics.isEmpty()) View.GONE else View.VISIBLE
            empty.visibility = if (metrics.isEmpty()) View.VISIBLE else View.GONE
        }
        if (savedInstanceState == null) viewModel.load(args)
    }
}
