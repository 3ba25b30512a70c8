/*
 * Gives typed access to the views of the fragment_home layout, including a nested binding for an
 * included header. It carries two bindable inputs, a user view model and a home view model, which
 * a concrete subclass sets through the abstract setters. A caller creates it through inflate,
 * which uses the default binding component and builds a view tree with no parent. The two getters
 * read the stored fields directly, so they return null until a value has been assigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerLayout;
@NonNull
  public final ImageButton menuButton;
@NonNull
  public final TextView titleText;
@NonNull
  public final Guideline topGuideline;
@NonNull
  public final RecyclerView recyclerView;
@NonNull
  public final NestedScrollView scrollView;
@NonNull
  public final Group contentGroup;
/**
 * A binding object for an included layout rather than a plain view, so the header's own views are
 * reached through its fields.
 */
@NonNull
  public final IncludedHeaderBinding headerBinding;
@NonNull
  public final Button secondaryButton;
@NonNull
  public final ComposeView composeView;
@NonNull
  public final View dividerView;
@NonNull
  public final View overlayView;
@NonNull
  public final Guideline bottomGuideline;
@NonNull
  public final Button primaryButton;
@NonNull
  public final SwipeRefreshLayout refreshLayout;
@NonNull
  public final FloatingActionButton floatingButton;
@NonNull
  public final TextView subtitleText;
@NonNull
  public final ConstraintLayout contentLayout;
@NonNull
  public final TextView emptyText;
  @Bindable
  protected UserViewModel mUserViewModel;

  @Bindable
  protected HomeViewModel mHomeViewModel;

  /**
   * Views arrive in parameter order, which differs from the field declaration order; for example,
   * primaryButton is the second argument but is declared late. Several arguments share a type,
   * such as two Buttons, three TextViews, two Guidelines and two plain Views. A swapped pair of
   * these still compiles but wires the wrong view into a field, so callers must match this
   * signature exactly.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, Button primaryButton, Guideline topGuideline,
      Button secondaryButton, FloatingActionButton floatingButton,
      ConstraintLayout contentLayout, ImageButton menuButton, TextView titleText, Group contentGroup,
      RecyclerView recyclerView, NestedScrollView scrollView, IncludedHeaderBinding headerBinding,
      ComposeView composeView, View dividerView, View overlayView,
      Guideline bottomGuideline, SwipeRefreshLayout refreshLayout, TextView subtitleText,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.primaryButton = primaryButton;
    this.topGuideline = topGuideline;
    this.secondaryButton = secondaryButton;
    this.floatingButton = floatingButton;
    this.contentLayout = contentLayout;
    this.menuButton = menuButton;
    this.titleText = titleText;
    this.contentGroup = contentGroup;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.headerBinding = headerBinding;
    this.composeView = composeView;
    this.dividerView = dividerView;
    this.overlayView = overlayView;
    this.bottomGuideline = bottomGuideline;
    this.refreshLayout = refreshLayout;
    this.subtitleText = subtitleText;
    this.emptyText = emptyText;
  }

  public abstract void setUserViewModel(@Nullable UserViewModel userViewModel);

  @Nullable
  public UserViewModel getUserViewModel() {
    return mUserViewModel;
  }

  public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

  @Nullable
  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attachToParent false, so the root comes back unattached and
    // without parent layout parameters, and the caller must add it to a container.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }
}
