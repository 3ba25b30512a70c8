/*
 * Abstract data-binding base that holds the summary layout's icon, root, label and value views for
 * a generated subclass. The subclass passes these in from its bindings array and supplies the
 * binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView summaryIcon;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final TextView summaryValue;

  protected SummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView summaryIcon, ConstraintLayout rootView, TextView summaryLabel,
      TextView summaryValue) {
    // _localFieldCount sets how many observable fields the base class can track.
    // SummaryBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.summaryIcon = summaryIcon;
    this.rootView = rootView;
    this.summaryLabel = summaryLabel;
    this.summaryValue = summaryValue;
  }
}
