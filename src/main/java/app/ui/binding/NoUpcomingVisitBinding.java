/*
 * Abstract data binding for the no-upcoming-visit module. It exposes a container, title and
 * message texts and an action button, and holds one bindable NoUpcomingVisitViewModel. It also
 * offers inflate methods that build the concrete binding from a fixed layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.NoUpcomingVisitViewModel;

public abstract class NoUpcomingVisitBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected NoUpcomingVisitViewModel mViewModel;

  /**
   * Parameter order is container, message, button, title, which differs from the field declaration
   * order.
   */
  protected NoUpcomingVisitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView messageText, Button actionButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.messageText = messageText;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  /**
   * Implemented by the concrete subclass; null is accepted.
   */
  public abstract void setViewModel(@Nullable NoUpcomingVisitViewModel viewModel);

  @NonNull
  public static NoUpcomingVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoUpcomingVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates view_no_upcoming_visit_module with root as parent, attaching the
    // result to it only when attachToRoot is true.
    return ViewDataBinding.<NoUpcomingVisitBinding>inflateInternal(inflater, R.layout.view_no_upcoming_visit_module, root, attachToRoot, component);
  }
}
