/*
 * Provides a card, an inner constraint layout, a title and a thumbnail image from the
 * view_whats_hot_thumbnail layout. It also holds one bindable WhatsHotThumbnailViewModel, whose
 * setter a concrete subclass implements. inflate adds the default binding component and forwards
 * the parent and attach flag to inflateWithComponent. inflateWithComponent then inflates that
 * layout id through the base class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotThumbnailViewModel;

public abstract class ViewWhatsHotThumbnailBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;
  @NonNull
  public final ConstraintLayout thumbnailLayout;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageView thumbnailImage;
  @Bindable
  protected WhatsHotThumbnailViewModel mWhatsHotThumbnailViewModel;

  /**
   * Views are taken in the same order as the fields are declared: card, layout, title, image.
   */
  protected ViewWhatsHotThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         CardView cardView, ConstraintLayout thumbnailLayout, TextView titleText, ImageView thumbnailImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.thumbnailLayout = thumbnailLayout;
    this.titleText = titleText;
    this.thumbnailImage = thumbnailImage;
  }

  public abstract void setWhatsHotThumbnailViewModel(@Nullable WhatsHotThumbnailViewModel whatsHotThumbnailViewModel);

  @NonNull
  public static ViewWhatsHotThumbnailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewWhatsHotThumbnailBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root with attachToRoot false gives a view without parent layout parameters. A
    // non-null root with attachToRoot false lets the layout's width and height attributes resolve
    // against that parent without adding the view to it.
    return ViewDataBinding.<ViewWhatsHotThumbnailBinding>inflateInternal(inflater, R.layout.view_whats_hot_thumbnail, root, attachToRoot, component);
  }
}
