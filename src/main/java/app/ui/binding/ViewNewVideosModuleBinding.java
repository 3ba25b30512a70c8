/*
 * Holds the header text, videos RecyclerView and footer text of the view_new_videos_module layout,
 * plus one bindable NewVideosViewModel set through an abstract setter. Unlike the fragment
 * bindings, inflate here takes a parent and an attach flag, so the module can be created inside a
 * list or other container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.NewVideosViewModel;

public abstract class ViewNewVideosModuleBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;
  @NonNull
  public final RecyclerView videosList;
  @NonNull
  public final TextView footerText;
  @Bindable
  protected NewVideosViewModel mNewVideosViewModel;

  protected ViewNewVideosModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       TextView headerText, RecyclerView videosList, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.videosList = videosList;
    this.footerText = footerText;
  }

  public abstract void setNewVideosViewModel(@Nullable NewVideosViewModel newVideosViewModel);

  @NonNull
  public static ViewNewVideosModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the root and attach flag from the caller and adds the default component. When root is
    // non-null and attachToRoot is false, the parent only supplies layout parameters and the
    // caller adds the view later. When attachToRoot is true, the view is added to root during
    // inflation.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNewVideosModuleBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewNewVideosModuleBinding>inflateInternal(inflater, R.layout.view_new_videos_module, root, attachToRoot, component);
  }
}
