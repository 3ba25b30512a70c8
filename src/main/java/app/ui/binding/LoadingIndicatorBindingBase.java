/*
 * Keeps a data-binding layout's progress bar and the frame layout around it as final fields. A
 * subclass constructor fills them once, after handing the binding component, root view and local
 * field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingIndicatorBindingBase extends ViewDataBinding {
  @NonNull
  public final ProgressBar loadingIcon;

  @NonNull
  public final FrameLayout container;

  protected LoadingIndicatorBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingIcon, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIcon = loadingIcon;
    this.container = container;
  }
}
