/*
 * Holds the views of a line chart layout for data binding as final fields: a CustomLineChart, a
 * VerticalTextView and three TextViews.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.performancemetrics.presentation.CustomLineChart;
import com.weldaza.fma.feature.performancemetrics.presentation.VerticalTextView;

/** Binding of view_performance_metrics_line_chart.xml, a visit's heart rate chart (PerformanceMetricsBindingImpl). */
public abstract class PerformanceMetricsBinding extends ViewDataBinding {
  @NonNull
  public final TextView bpmHeader;

  @NonNull
  public final VerticalTextView bpmLabel;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final CustomLineChart lineChart;

  @NonNull
  public final TextView timeInZones;

  /**
   * Java requires the superclass call first. The five views are then stored as given, and because
   * the fields are final they keep pointing at these views for the life of the binding.
   */
  protected PerformanceMetricsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bpmHeader, VerticalTextView bpmLabel, TextView durationLabel, CustomLineChart lineChart,
      TextView timeInZones) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bpmHeader = bpmHeader;
    this.bpmLabel = bpmLabel;
    this.durationLabel = durationLabel;
    this.lineChart = lineChart;
    this.timeInZones = timeInZones;
  }
}
