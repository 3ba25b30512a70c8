/*
 * Data-binding class for one promo thumbnail card that copies the view model's title and image URL
 * into the views on each rebind and forwards card taps to the view model. A private dirty flag
 * stands in for the framework's bits: the setter raises it and requests a rebind, and
 * executeBindings clears it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.weldaza.bsma.R;
import com.weldaza.fma.feature.home.presentation.viewmodel.WhatsHotThumbnailViewModel;
import com.weldaza.fma.imaging.ImageLoader2;

/**
 * ViewWhatsHotThumbnailBinding for view_whats_hot_thumbnail.xml: the promo group's title and image; a tap on the card
 * selects the group.
 */
public class ViewWhatsHotThumbnailBinding2 extends ViewWhatsHotThumbnailBinding {
  private boolean dirty = true;

  public ViewWhatsHotThumbnailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.card_view),
        root.findViewById(R.id.thumbnail_layout),
        root.findViewById(R.id.title_text),
        root.findViewById(R.id.thumbnail_image));
    setRootTag(root);
    cardView.setOnClickListener(view -> {
      WhatsHotThumbnailViewModel viewModel = mWhatsHotThumbnailViewModel;
      if (viewModel != null) {
        viewModel.onThumbnailClicked();
      }
    });
  }

  @Override
  public void setWhatsHotThumbnailViewModel(@Nullable WhatsHotThumbnailViewModel whatsHotThumbnailViewModel) {
    mWhatsHotThumbnailViewModel = whatsHotThumbnailViewModel;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so the title and image refresh only when a view model is set again or
    // invalidateAll is called.
    return false;
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    WhatsHotThumbnailViewModel viewModel = mWhatsHotThumbnailViewModel;
    if (viewModel == null) {
      // With no view model, the previous title and image stay on screen.
      return;
    }
    titleText.setText(viewModel.getTitle());
    // The image is loaded through the shared loader, using the image view's own context.
    ImageLoader2.INSTANCE.with(thumbnailImage.getContext()).load(viewModel.getImageUrl()).into(thumbnailImage);
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }
}
