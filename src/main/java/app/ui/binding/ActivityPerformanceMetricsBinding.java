/*
 * Binds the performance metrics screen as a data binding with no variables: the constructor finds
 * each view by id once, and the included heart rate layout gets its own binding. setVariable,
 * onFieldChange and hasPendingBindings always return false, and executeBindings and invalidateAll
 * do nothing, so the data binding machinery never has work to do here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;

/**
 * Binding of activity_performance_metrics.xml, the performance metrics screen: the visit, its metrics and heart rate
 * chart (the included line chart's binding), the member's classes with metrics, and the loading and empty states.
 */
public class ActivityPerformanceMetricsBinding extends ViewDataBinding {
  @NonNull
  public final TextView performanceMetricsClassName;

  @NonNull
  public final TextView performanceMetricsClassTime;

  @NonNull
  public final ProgressBar performanceMetricsLoading;

  @NonNull
  public final TextView performanceMetricsList;

  @NonNull
  public final PerformanceMetricsBinding performanceMetricsHeartRate;

  @NonNull
  public final ListView performanceMetricsClasses;

  @NonNull
  public final TextView performanceMetricsEmpty;

  public ActivityPerformanceMetricsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the count of observable local fields, and this binding tracks none.
    super(bindingComponent, root, 0);
    // Tags the root with this binding, so the data binding library can find it again from the
    // view.
    setRootTag(root);
    this.performanceMetricsClassName = root.findViewById(R.id.performance_metrics_class_name);
    this.performanceMetricsClassTime = root.findViewById(R.id.performance_metrics_class_time);
    this.performanceMetricsLoading = root.findViewById(R.id.performance_metrics_loading);
    this.performanceMetricsList = root.findViewById(R.id.performance_metrics_list);
    // The included layout's root is wrapped in its own binding, which shares this binding's
    // component.
    this.performanceMetricsHeartRate =
        new PerformanceMetricsBindingImpl(bindingComponent, root.findViewById(R.id.performance_metrics_heart_rate));
    this.performanceMetricsClasses = root.findViewById(R.id.performance_metrics_classes);
    this.performanceMetricsEmpty = root.findViewById(R.id.performance_metrics_empty);
  }

  @NonNull
  public static ActivityPerformanceMetricsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and a null binding component, so the caller attaches the returned
    // root itself.
    return new ActivityPerformanceMetricsBinding(null, inflater.inflate(R.layout.activity_performance_metrics, null, false));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // False tells the caller that no variable id is accepted, so any value passed is ignored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, a change never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing is ever pending, because executeBindings has nothing to apply.
    return false;
  }
}
