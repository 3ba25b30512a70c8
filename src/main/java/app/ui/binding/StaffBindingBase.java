/*
 * Holds the views of a class staff card for data binding: a header, a ComposeView icon, a name, a
 * substitute label and their ConstraintLayout. It also holds a nullable ClassStaffViewModel, which
 * subclasses receive through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassStaffViewModel;

/** The views of view_class_staff.xml (a class's instructor card) and the view model they show. */
public abstract class StaffBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView staffHeader;

  @NonNull
  public final ComposeView staffIcon;

  @NonNull
  public final TextView staffName;

  @NonNull
  public final TextView substituteLabel;

  @NonNull
  public final ConstraintLayout staffLayout;

  /**
   * Starts null, since the constructor does not set it. It is protected so that a subclass's
   * setViewModel can store the value it receives.
   */
  @Nullable
  protected ClassStaffViewModel viewModel;

  protected StaffBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView staffHeader, ComposeView staffIcon, TextView staffName, TextView substituteLabel,
      ConstraintLayout staffLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.staffHeader = staffHeader;
    this.staffIcon = staffIcon;
    this.staffName = staffName;
    this.substituteLabel = substituteLabel;
    this.staffLayout = staffLayout;
  }

  public abstract void setViewModel(@Nullable ClassStaffViewModel viewModel);
}
