/*
 * Holds the divider, image and label views of a data-bound book item together with a bindable
 * BookViewModel2; a concrete subclass passes the three views in through the constructor and
 * implements setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.presentation.viewmodel.BookViewModel2;
import com.google.android.material.divider.MaterialDivider;

public abstract class BookViewBinding extends ViewDataBinding {
  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  @Bindable
  protected BookViewModel2 mViewModel;

  protected BookViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialDivider divider, ImageView image, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.image = image;
    this.label = label;
  }

  /**
   * The concrete binding decides how the given model, which may be null, is applied to the
   * divider, image and label.
   */
  public abstract void setViewModel(@Nullable BookViewModel2 viewModel);
}
